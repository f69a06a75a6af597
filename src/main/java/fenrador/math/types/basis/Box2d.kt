/*
 * Holds a closed floating-point rectangle between two corners and rejects non-finite or unordered
 * corners at construction. The companion builds boxes from a corner pair, a center and radius, or
 * a start and size.
 */
package fenrador.math.types.basis

import fenrador.math.types.Vector2d

data class Box2d(override val min: Vector2d, override val max: Vector2d) : Box<Vector2d, Double> {
	/**
	 * Throws Error when a corner is non-finite or min.lessOrEq(max) is false.
	 */
	init {
		if (min.isFinite() && max.isFinite()) {
			if (!min.lessOrEq(max)) {
				throw Error("$min > $max mst be valid for $Companion")
			}
		} else {
			throw Error("Box is invalid ($min => $max)")
		}
	}

	override val center: Vector2d get() = (max + min) * 0.5
	override val dimension: Vector2d get() = max - min
	override val volume: Double get() = dimension.x * dimension.y

	override fun isInside(point: Vector2d): Boolean {
		return min.x <= point.x && point.x <= max.x && min.y <= point.y && point.y <= max.y
	}

	/**
	 * Returns null instead of propagating any Throwable thrown while converting the corners or
	 * building the Box2i.
	 */
	fun toBox2i(): Box2i? {
		try {
			return Box2i(min.toVector2i(), max.toVector2i())
		} catch (t: Throwable) {
			return null
		}
	}

	override fun toString(): String {
		return "Box2d(min=$min; max=$max)"
	}

	companion object {
		/**
		 * Only the ordering is checked here, so non-finite corners still throw from init.
		 */
		fun createOrNull(min: Vector2d, max: Vector2d): Box2d? {
			if (!min.lessOrEq(max)) {
				return null
			}
			return Box2d(min, max)
		}

		fun byCorners(A: Vector2d, B: Vector2d): Box2d {
			val min = A.lower(B)
			val max = A.upper(B)
			return Box2d(min, max)
		}


		fun byRadius(center: Vector2d, radius: Vector2d): Box2d {
			return Box2d(center - radius, center + radius)
		}

		fun byDimension(start: Vector2d, dimension: Vector2d): Box2d {
			return Box2d(start, start + dimension)
		}

	}
}
