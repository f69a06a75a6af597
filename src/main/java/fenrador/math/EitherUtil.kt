/*
 * Accessors and combinators over Either, where fold picks the branch function, and left and right
 * return null for the other side.
 */
@file:JvmName("EitherKt")

package fenrador.math

inline fun <L, R, T> Either<L, R>.fold(left: (L) -> T, right: (R) -> T): T {
	return when (this) {
		is Left -> left(value)
		is Right -> right(value)
	}
}

fun <L, R> Either<L, R>.left(): L? {
	return when (this) {
		is Left -> value
		else -> null
	}
}

fun <L, R> Either<L, R>.right(): R? {
	return when (this) {
		is Right -> this.value
		else -> null
	}
}

inline fun <L, R, T> Either<L, R>.flatMap(f: (R) -> Either<L, T>): Either<L, T> {
	return when (this) {
		is Left -> this
		is Right -> f(this.value)
	}
}

/**
 * A Left passes through unchanged, e.g. Right(2).map { it * 3 } gives Right(6), while Left(e)
 * stays Left(e).
 */
inline fun <L, R, T> Either<L, R>.map(f: (R) -> T): Either<L, T> {
	return when (this) {
		is Left -> this
		is Right -> Right(f(value))
	}
}
