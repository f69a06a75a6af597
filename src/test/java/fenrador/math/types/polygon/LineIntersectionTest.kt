/*
 * Checks segment intersection with a triangle, a quad and an axis-aligned box. The triangle and
 * quad queries return the hit point or null; the box query returns the part of the segment inside
 * the box with the faces it crosses, or null when the segment misses the box.
 */
package fenrador.math.types.polygon

import fenrador.math.types.Vector3d
import fenrador.math.types.assertNear
import fenrador.math.types.basis.Axis3i
import fenrador.math.types.basis.Box3d
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class LineIntersectionTest {
	private val triangle = Triangle(Vector3d.ZERO, Vector3d.X, Vector3d.Y)
	private val box = Box3d(Vector3d.ZERO, Vector3d(2.0))

	@Test
	fun segmentWithTriangle() {
		// The segment runs from z = -1 to 1 through (0.2, 0.2) and meets the triangle's plane at z
		// = 0.
		assertNear(Vector3d(0.2, 0.2, 0.0), intersectionLineWithTriangle(Line(Vector3d(0.2, 0.2, -1.0), Vector3d(0.2, 0.2, 1.0)), triangle)!!)
		// A segment that stops short of the plane, passes beside the triangle or runs parallel to it misses.
		assertNull(intersectionLineWithTriangle(Line(Vector3d(0.2, 0.2, -1.0), Vector3d(0.2, 0.2, -0.5)), triangle))
		// Here x + y = 1.6, beyond the hypotenuse x + y = 1, even though both coordinates are
		// below 1.
		assertNull(intersectionLineWithTriangle(Line(Vector3d(0.8, 0.8, -1.0), Vector3d(0.8, 0.8, 1.0)), triangle))
		// This segment lies in the triangle's own plane z = 0.
		assertNull(intersectionLineWithTriangle(Line(Vector3d(0.2, 0.2, 0.0), Vector3d(0.3, 0.2, 0.0)), triangle))
	}

	@Test
	fun segmentWithQuadHitsEitherHalf() {
		// The two hits fall on opposite sides of the quad's diagonal, and the second segment runs
		// downward, so neither the half that is hit nor the direction of travel changes the
		// result.
		val quad = Quad(Vector3d.ZERO, Vector3d(2.0, 0.0, 0.0), Vector3d(2.0, 2.0, 0.0), Vector3d(0.0, 2.0, 0.0))
		assertNear(Vector3d(1.5, 0.5, 0.0), intersectionLineWithQuad(Line(Vector3d(1.5, 0.5, -1.0), Vector3d(1.5, 0.5, 1.0)), quad)!!)
		assertNear(Vector3d(0.5, 1.5, 0.0), intersectionLineWithQuad(Line(Vector3d(0.5, 1.5, 1.0), Vector3d(0.5, 1.5, -1.0)), quad)!!)
		assertNull(intersectionLineWithQuad(Line(Vector3d(3.0, 0.5, -1.0), Vector3d(3.0, 0.5, 1.0)), quad))
	}

	@Test
	fun segmentWithBox() {
		// The segment starts inside at z = 1, so its start is kept exactly, its end is cut to the
		// top face at z = 2, and only POSITIVE_Z is reported.
		val leaving = intersectionLineWithBox(Line(Vector3d(1.0, 0.5, 1.0), Vector3d(1.0, 0.5, 5.0)), box)!!
		assertEquals(Vector3d(1.0, 0.5, 1.0), leaving.line.v0)
		assertNear(Vector3d(1.0, 0.5, 2.0), leaving.line.v1)
		assertEquals(listOf(Axis3i.POSITIVE_Z), leaving.faces.map { it.side })

		// Faces are listed in the order they are crossed: the entry at x = 0, then the exit at x =
		// 2.
		val crossing = intersectionLineWithBox(Line(Vector3d(-1.0, 0.5, 1.5), Vector3d(3.0, 0.5, 1.5)), box)!!
		assertNear(Vector3d(0.0, 0.5, 1.5), crossing.line.v0)
		assertNear(Vector3d(2.0, 0.5, 1.5), crossing.line.v1)
		assertEquals(listOf(Axis3i.NEGATIVE_X, Axis3i.POSITIVE_X), crossing.faces.map { it.side })
	}

	@Test
	fun segmentInsideOrMissingTheBox() {
		// A segment fully inside is returned unchanged with no faces, while one at y = 5, above
		// the box, gives null.
		val inside = Line(Vector3d(0.5), Vector3d(1.5))
		val result = intersectionLineWithBox(inside, box)!!
		assertEquals(inside, result.line)
		assertTrue(result.faces.isEmpty())
		assertNull(intersectionLineWithBox(Line(Vector3d(-1.0, 5.0, 1.0), Vector3d(3.0, 5.0, 1.0)), box))
	}
}
