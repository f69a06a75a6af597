/*
 * Checks the overlap test and the penetration vector between convex polygons. Each polygon is
 * passed as a flat array of x, y pairs with the count of doubles to use.
 */
package fenrador.math.intersection

import kotlin.math.sqrt
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class ConvexHullIntersectionTest {
	/**
	 * A 2 by 2 square listed counter-clockwise as x0, y0, x1, y1 and so on; the count passed with
	 * it is 8 doubles for 4 vertices.
	 */
	private val square = doubleArrayOf(0.0, 0.0, 2.0, 0.0, 2.0, 2.0, 0.0, 2.0)

	/**
	 * Even indices hold x and odd indices hold y, so each gets its own shift.
	 */
	private fun shifted(dx: Double, dy: Double) = DoubleArray(8) { square[it] + if (it % 2 == 0) dx else dy }

	@Test
	fun hasIntersection() {
		assertTrue(ConvexHullIntersection.hasIntersection(square, 8, shifted(1.0, 1.0), 8))
		assertFalse(ConvexHullIntersection.hasIntersection(square, 8, shifted(3.0, 0.0), 8))
		// Shifting by 3 along x, or by 2.5 on both axes, leaves a gap from the square at 0..2.
		assertFalse(ConvexHullIntersection.hasIntersection(square, 8, shifted(2.5, 2.5), 8))
	}

	@Test
	fun penetrationPointsFromTheFirstShapeToTheSecond() {
		// The square spans x 0..2 and the copy 1.5..3.5, an overlap of 0.5. The normal (1, 0)
		// points from the first shape towards the second.
		val mtv = ConvexHullIntersection.getPenetration(square, 8, shifted(1.5, 0.0), 8)!!
		assertEquals(0.5, mtv.depth, 1e-12)
		assertEquals(1.0, mtv.normal.x, 1e-12)
		assertEquals(0.0, mtv.normal.y, 1e-12)
		assertNull(ConvexHullIntersection.getPenetration(square, 8, shifted(0.0, 3.0), 8))
		val triangle = doubleArrayOf(0.0, 0.0, 4.0, 0.0, 0.0, 4.0)
		val poking = doubleArrayOf(1.9, 1.9, 3.0, 1.9, 3.0, 3.0, 1.9, 3.0)
		val corner = ConvexHullIntersection.getPenetration(triangle, 6, poking, 8)!!
		// The hypotenuse is x + y = 4, and the square's corner (1.9, 1.9) sums to 3.8. That 0.2
		// gap along (1, 1) is 0.2 / √2 along the unit normal (√0.5, √0.5).
		assertEquals(0.2 / sqrt(2.0), corner.depth, 1e-9)
		assertEquals(sqrt(0.5), corner.normal.x, 1e-9)
		assertEquals(sqrt(0.5), corner.normal.y, 1e-9)
	}
}
