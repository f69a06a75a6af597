/*
 * Holds a two-dimensional grid of shorts as one flat ShortArray of dimension.x times dimension.y
 * entries, read and written by flat index. The companion factories fill that array either from
 * each flat index or from the position AbstractMap2D derives for it. Equality and hashing use the
 * array's contents.
 */
package fenrador.math.collection.map

import fenrador.math.types.Vector2i
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoIntegerType
import kotlinx.serialization.protobuf.ProtoType

@Serializable
data class ShortMap2D(
	override val dimension: Vector2i,
	@ProtoType(ProtoIntegerType.SIGNED)
	val array: ShortArray,
) : AbstractMap2D<Short> {
	init {
		// Runs on each construction, so for dimension (3, 4) any array not holding exactly 12
		// entries throws an Error.
		if (array.size != dimension.x * dimension.y) throw Error("Invalid array size. Need: " + (dimension.x * dimension.y))
	}

	override fun getByIndex(index: Int): Short {
		// An index outside 0 until size fails inside the array access itself.
		return array[index]
	}

	override fun setByIndex(index: Int, value: Short) {
		array[index] = value
	}

	// Compares array contents rather than array references
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || this::class != other::class) return false

		other as ShortMap2D

		if (!array.contentEquals(other.array)) return false
		if (dimension != other.dimension) return false

		return true
	}

	/**
	 * Uses the same content hash as equals, so equal maps hash equally.
	 */
	override fun hashCode(): Int {
		var result = array.contentHashCode()
		result = 31 * result + dimension.hashCode()
		return result
	}

	companion object {
		/**
		 * Calls builder once per flat index, in ascending order.
		 */
		fun create(dimension: Vector2i, builder: (Int) -> Short): ShortMap2D {
			val size = dimension.x * dimension.y
			return ShortMap2D(dimension, ShortArray(size).apply {
				for (i in 0 until size) {
					this[i] = builder(i)
				}
			})
		}

		fun createByXY(dimension: Vector2i, builder: (Vector2i) -> Short): ShortMap2D {
			val size = dimension.x * dimension.y
			return ShortMap2D(dimension, ShortArray(size).apply {
				for (i in 0 until size) {
					// Each index is turned into a position using only the width dimension.x.
					this[i] = builder(AbstractMap2D.positionFromIndex(dimension.x, i))
				}
			})
		}
	}
}
