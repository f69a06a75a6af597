/*
 * Wraps any value and a callback as a Disposable, and disposes collections in bulk.
 */
@file:JvmName("DisposableKt")

package fenrador.math

fun <T> getDisposable(item: T, onDispose: (T) -> Unit): Disposable {
	return object : Disposable {
		override fun dispose() {
			onDispose(item)
		}
	}
}

fun <Custom : Disposable> MutableCollection<Custom>.disposeAll() {
	forEach {
		it.dispose()
	}
	// Clearing runs after every dispose, so a throwing dispose leaves all elements in place, some
	// of them already disposed.
	clear()
}

fun <Custom : Disposable> MutableCollection<Custom>.disposeAll(condition: (Custom) -> Boolean) {
	removeAll {
		if (condition(it)) {
			it.dispose()
			true
		} else {
			false
		}
	}
}

fun mutableDisposableListOf(vararg disposable: Disposable): MutableList<Disposable> {
	return mutableListOf(*disposable)
}
