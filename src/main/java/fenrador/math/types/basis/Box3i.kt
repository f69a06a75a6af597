/*
 * Models an integer box that includes both corner cells, so it holds max - min + 1 cells per axis.
 * The constructor allows max to be min - 1 on an axis, which gives an empty box. subdivide splits
 * a box into eight octants, and intersection clips it against another box.
 */
package fenrador.math.types.basis

import fenrador.math.iteration.Box3Iterator
import fenrador.math.types.Vector3i
import fenrador.math.types.Vector3i.Companion.ONE
import fenrador.math.types.Vector3i.Companion.ZERO

data class Box3i(override val min: Vector3i, override val max: Vector3i) : Box<Vector3i, Int> {
    /**
     * center and dimension are stored at construction, and init reads dimension, so both must stay
     * declared above the init block.
     */
    override val center = (max + min) / 2
    /**
     * With min (0,0,0) and max (3,3,3), dimension is (4,4,4) and volume is 64.
     */
    override val dimension = max - min + Vector3i.ONE
    override val volume get() = dimension.x * dimension.y * dimension.z

    init {
        if (!dimension.greaterOrEq(ZERO)) {
            throw Error("Invalid box dimension $dimension")
        }
    }

    override fun isInside(point: Vector3i): Boolean {
        return point.greaterOrEq(min) && point.lessOrEq(max)
    }

    /**
     * Only compares coordinates with the bounding planes, so a point outside the box that lies on
     * one of those planes also returns true.
     */
    fun isSide(pos: Vector3i): Boolean {
        return pos.x == min.x || pos.x == max.x || pos.y == min.y || pos.y == max.y || pos.z == min.z || pos.z == max.z
    }

    fun subdivide(): List<Box3i>? {
        // For min 0 and max 3 on an axis, next is 0 + 4/2 = 2, which gives halves [0,1] and [2,3];
        // for max 1, next is 1, which fails next.less(max), so the method returns null.
        val next = min + (max - min + ONE) / 2
        if (min.less(next) && next.less(max)) {
            val xRanges = arrayOf(Pair(min.x, next.x - 1), Pair(next.x, max.x))
            val yRanges = arrayOf(Pair(min.y, next.y - 1), Pair(next.y, max.y))
            val zRanges = arrayOf(Pair(min.z, next.z - 1), Pair(next.z, max.z))

            val result = mutableListOf<Box3i>()
            repeat(2) { x ->
                repeat(2) { y ->
                    repeat(2) { z ->
                        val xRange = xRanges[x]
                        val yRange = yRanges[y]
                        val zRange = zRanges[z]
                        result += Box3i(Vector3i(xRange.first, yRange.first, zRange.first), Vector3i(xRange.second, yRange.second, zRange.second))
                    }
                }
            }
            return result
        }
        return null
    }

    fun iterator(): Iterator<Vector3i> = Box3Iterator(this)

    override fun toString(): String {
        return "AABBox3i(min=$min, max=$max)"
    }

    fun intersection(other: Box3i): Box3i? {
        val nextMin = min.upper(other.min)
        val nextMax = max.lower(other.max)
        // Boxes [0,3] and [2,5] overlap in [2,3]; an overlap that would be empty returns null
        // rather than a zero-size box.
        if (nextMin.lessOrEq(nextMax)) {
            return Box3i(nextMin, nextMax)
        }
        return null
    }

    companion object {

        fun createOrNull(min: Vector3i, max: Vector3i, ): Box3i? {
            if (!(max - min + ONE).greaterOrEq(ZERO)) return null
            return Box3i(min, max)
        }

        fun byRadius(center: Vector3i, radius: Vector3i): Box3i {
            return Box3i(center - radius, center + radius)
        }


        fun byCorners(A: Vector3i, B: Vector3i): Box3i {
            val min = A.lower(B)
            val max = A.upper(B)
            return Box3i(min, max)
        }

        /**
         * size counts cells, so pos 0 with size 2 gives max 1.
         */
        fun byDimension(pos: Vector3i, size: Vector3i): Box3i {
            return Box3i(pos, pos + size - ONE)
        }
    }
}
