/*
 * Marks itself disposed, then disposes and clears its components, and getComponent returns the
 * first component of type T or null.
 */
package fenrador.math

open class DisposableHolder : Disposable {
	var isDisposed: Boolean = false
		private set

	val components = mutableListOf<Disposable>()

	override fun dispose() {
		isDisposed = true
		components.disposeAll()
	}

	inline fun <reified T> getComponent(): T? {
		return components.filterIsInstance<T>().firstOrNull()
	}
}
