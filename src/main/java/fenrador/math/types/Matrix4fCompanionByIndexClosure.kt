/*
 * Wraps an index-to-float function so each call forwards the index unchanged.
 */
package fenrador.math.types

internal class Matrix4fCompanionByIndexClosure(private val factory: (idx: Int) -> Float) : (Int) -> Float {
    override fun invoke(idx: Int): Float {
        return factory.invoke(idx)
    }
}
