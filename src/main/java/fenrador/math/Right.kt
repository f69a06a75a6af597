/*
 * Right side of Either, the one that map and flatMap transform.
 */
package fenrador.math

data class Right<T>(val value:T): Either<Nothing, T>()
