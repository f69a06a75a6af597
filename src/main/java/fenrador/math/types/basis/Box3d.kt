/*
 * Models an axis-aligned box over double coordinates that includes both corners. The constructor
 * rejects any pair for which min.lessOrEq(max) fails, and createOrNull returns null for that case
 * instead of throwing. A three-bit corner index feeds getSideByDirection, and the companion
 * builders derive min and max from other inputs.
 */
package fenrador.math.types.basis

import fenrador.math.types.Vector3d
import fenrador.math.types.basis.Axis3i.*
import fenrador.math.types.polygon.Quad
import kotlinx.serialization.Serializable

@Serializable
data class Box3d(override val min: Vector3d, override val max: Vector3d): Box<Vector3d, Double> {
    init {
        // Every builder in the companion object ends here, so any of them throws Error for an
        // inverted pair.
        if (!min.lessOrEq(max)) {
            throw Error("$min > $max mst be valid for $Box3d")
        }
    }

    override val center get() = (max + min) * 0.5
    override val dimension get() = max - min
    override val volume get() = dimension.x * dimension.y * dimension.z

    override fun isInside(point: Vector3d): Boolean {
        return min.x <= point.x && point.x <= max.x &&
                min.y <= point.y && point.y <= max.y &&
                min.z <= point.z && point.z <= max.z
    }

    /**
     * Bit 2 of index picks x, bit 1 picks y and bit 0 picks z, with 0 meaning min and 1 meaning
     * max; for example, 5 (binary 101) gives (max.x, min.y, max.z).
     */
    fun getCorner(index: Int): Vector3d {
        return when (index) {
            0 -> Vector3d(min.x, min.y, min.z)
            1 -> Vector3d(min.x, min.y, max.z)
            2 -> Vector3d(min.x, max.y, min.z)
            3 -> Vector3d(min.x, max.y, max.z)

            4 -> Vector3d(max.x, min.y, min.z)
            5 -> Vector3d(max.x, min.y, max.z)
            6 -> Vector3d(max.x, max.y, min.z)
            7 -> Vector3d(max.x, max.y, max.z)
            else -> throw Error("Invalid index")
        }
    }

    fun getIndices(): IntRange = 0..7

    /**
     * Each face takes the four corners that share its fixed coordinate, listed so that consecutive
     * corners share a box edge.
     */
    fun getSideByDirection(direction: Axis3i) : Quad<Vector3d> {
        return when(direction) {
            NEGATIVE_X -> Quad(getCorner(0), getCorner(2), getCorner(3), getCorner(1))
            POSITIVE_X -> Quad(getCorner(4), getCorner(5), getCorner(7), getCorner(6))
            NEGATIVE_Y -> Quad(getCorner(0), getCorner(1), getCorner(5), getCorner(4))
            POSITIVE_Y -> Quad(getCorner(2), getCorner(6), getCorner(7), getCorner(3))
            NEGATIVE_Z -> Quad(getCorner(0), getCorner(4), getCorner(6), getCorner(2))
            POSITIVE_Z -> Quad(getCorner(1), getCorner(3), getCorner(7), getCorner(5))
        }
    }

    companion object {
        fun createOrNull(min:Vector3d, max:Vector3d): Box3d? {
            if (!min.lessOrEq(max)) return null
            return Box3d(min, max)
        }

        fun byCorners(A: Vector3d, B: Vector3d): Box3d {
            val min = A.lower(B)
            val max = A.upper(B)
            return Box3d(min, max)
        }

        /**
         * radius is a per-axis half extent, so any negative component puts min above max and the
         * constructor throws.
         */
        fun byRadius(center: Vector3d, radius: Vector3d): Box3d {
            return Box3d(center - radius, center + radius)
        }

        fun byDimension(start: Vector3d, dimension: Vector3d): Box3d {
            return Box3d(start, start + dimension)
        }
    }
}
