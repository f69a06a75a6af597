/*
 * Stores a grid of bytes as one flat, serializable array of width times height entries, read and
 * written by flat index.
 */
package fenrador.math.collection.map

import fenrador.math.types.Vector2i
import kotlinx.serialization.Serializable

@Serializable
data class ByteMap2D(
    override val dimension: Vector2i,
    val array: ByteArray
) : AbstractMap2D<Byte>,  Collection<Byte>   {

    init {
        // A 4x3 dimension needs exactly 12 bytes; any other length throws an Error.
        val requiredSize = dimension.x * dimension.y
        if (array.size != requiredSize) {
            throw Error("Invalid array size. Need: ${requiredSize}")
        }
    }

    override fun setByIndex(index: Int, value: Byte) {
        array[index] = value
    }

    override fun getByIndex(index: Int): Byte {
        return array[index]
    }

    /**
     * Overridden because data-class equality would compare the ByteArray by reference, not by
     * content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ByteMap2D

        if (!array.contentEquals(other.array)) return false
        if (dimension != other.dimension) return false

        return true
    }

    override fun hashCode(): Int {
        // Content-based, matching equals.
        var result = array.contentHashCode()
        result = 31 * result + dimension.hashCode()
        return result
    }

    companion object {
        /**
         * The builder receives each flat index from 0 to x*y-1.
         */
        fun create(dimension: Vector2i, builder: (Int) -> Byte): ByteMap2D {
            return ByteMap2D(dimension, ByteArray(dimension.x * dimension.y) {
                builder(it)
            })
        }
    }
}
