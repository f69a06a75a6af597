/*
 * Left side of Either, a data class and so equal by value.
 */
package fenrador.math

data class Left<T>(val value:T) : Either<T, Nothing>()
