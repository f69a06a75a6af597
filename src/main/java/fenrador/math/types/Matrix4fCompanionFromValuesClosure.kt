/*
 * Reads elements from an array, returning 0f for any index past its bounds.
 */
package fenrador.math.types

internal class Matrix4fCompanionFromValuesClosure(private val values: FloatArray) : (Int) -> Float {
    override fun invoke(idx: Int): Float {
        return values.getOrNull(idx) ?: 0f
    }
}
