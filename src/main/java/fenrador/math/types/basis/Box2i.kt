/*
 * Holds an inclusive integer rectangle whose max corner belongs to the box, so sizes count cells.
 * The companion and toBox2d convert between corner, radius and size forms, and iterator walks the
 * cells through Box2Iterator.
 */
package fenrador.math.types.basis

import fenrador.math.iteration.Box2Iterator
import fenrador.math.types.Vector2i
import kotlinx.serialization.Serializable

@Serializable
data class Box2i(override val min: Vector2i, override val max: Vector2i) : Box<Vector2i, Int> {

    /**
     * Allows min equal to max on an axis, which gives a single-cell box; any other order throws
     * Error.
     */
    init {
        if (max.x >= min.x && max.y >= min.y) {

        } else {
            throw Error("Invalid box height $dimension")
        }
    }

    override val center: Vector2i get() = (max + min) / 2
    /**
     * Inclusive size: min (2,3) and max (4,3) give dimension (3,1) and volume 3.
     */
    override val dimension: Vector2i get() = Vector2i.ONE + max - min
    override val volume: Int get() = dimension.x * dimension.y

    override fun isInside(point: Vector2i): Boolean {
        return point.greaterOrEq(min) && point.lessOrEq(max)
    }

    /**
     * Tests only whether a coordinate lies on a bounding line; it does not check that the point is
     * inside.
     */
    fun isSide(pos: Vector2i): Boolean {
        return (pos.x == min.x) || (pos.x == max.x) || (pos.y == min.y) || (pos.y == max.y)
    }

    fun iterator(): Iterator<Vector2i> = Box2Iterator(this)

    fun toBox2d() = Box2d.byDimension(min.toVector2d(), dimension.toVector2d())

    override fun toString(): String {
        return "Box2i(min=$min; max=$max)"
    }


    companion object {
        fun createOrNull(min: Vector2i, max: Vector2i): Box2i? {
            if ((max - min).greaterOrEq(Vector2i.ZERO)) {
                return Box2i(min, max)
            } else {
                return null
            }
        }


        fun byRadius(center: Vector2i, radius: Vector2i): Box2i {
            return Box2i(center - radius, center + radius)
        }

        fun byCorners(A: Vector2i, B: Vector2i): Box2i {
            val min = A.lower(B)
            val max = A.upper(B)
            return Box2i(min, max)
        }

        fun byDimension(start: Vector2i, dimension: Vector2i): Box2i {
            return Box2i(start, start + dimension - Vector2i.ONE)
        }
    }

}
