/*
 * Sealed two-way result whose values are carried by Left and Right.
 */
package fenrador.math

sealed class Either<out L, out R>
