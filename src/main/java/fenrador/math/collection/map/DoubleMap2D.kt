/*
 * Holds a two-dimensional grid of doubles in one flat DoubleArray of dimension.x * dimension.y
 * cells, read and written by flat index. The factory functions build the array and then pass it to
 * the constructor, which checks its size.
 */
package fenrador.math.collection.map

import fenrador.math.types.Vector2i
import kotlinx.serialization.Serializable

@Serializable
data class DoubleMap2D(override val dimension: Vector2i, val array: DoubleArray): AbstractMap2D<Double> {
	init {
		// The length must match the grid size exactly, so a 3x4 grid needs 12 entries. Any other
		// length throws an Error rather than an Exception.
		if (array.size != dimension.x * dimension.y) {
			throw Error("Invalid array size. Need: ${dimension.x * dimension.y}")
		}
	}

	override fun setByIndex(index: Int, value: Double) {
		array[index] = value
	}

	override fun getByIndex(index: Int): Double {
		return array[index]
	}

	/**
	 * Compares array contents, because a DoubleArray's own equality is by reference.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || this::class != other::class) return false

		other as DoubleMap2D

		if (!array.contentEquals(other.array)) return false
		if (dimension != other.dimension) return false

		return true
	}

	override fun hashCode(): Int {
		var result = array.contentHashCode()
		result = 31 * result + dimension.hashCode()
		return result
	}

	companion object {
		fun create(dimension: Vector2i): DoubleMap2D {
			// Every cell starts at 0.0.
			return DoubleMap2D(dimension, DoubleArray(dimension.x * dimension.y))
		}

		fun create(dimension: Vector2i, builder: (Int) -> Double): DoubleMap2D {
			val array = DoubleArray(dimension.x * dimension.y) {
				builder(it)
			}
			return DoubleMap2D(dimension, array)
		}

		fun createByXY(dimension: Vector2i, builder: (Vector2i) -> Double): DoubleMap2D {
			val array = DoubleArray(dimension.x * dimension.y) { index ->
				val pos = AbstractMap2D.positionFromIndex(dimension.x, index)
				builder(pos)
			}
			return DoubleMap2D(dimension, array)
		}
	}

}
