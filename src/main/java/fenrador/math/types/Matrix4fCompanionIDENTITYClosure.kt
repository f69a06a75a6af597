/*
 * Returns 1f for multiples of 5, else 0f; among indices 0 to 15, these are 0, 5, 10 and 15.
 */
package fenrador.math.types

internal object Matrix4fCompanionIDENTITYClosure : (Int) -> Float {
    override fun invoke(it: Int): Float {
        return if (it % 5 == 0) 1f else 0f
    }
}
