/*
 * Checks the generic line, triangle, quad and eight-vertex box shapes: vertex order and lookup,
 * face extraction, index bounds, boxes built from an origin and edge vectors, and 2D quad
 * rotation, translation, conversion, normals and lifting to 3D.
 */
package fenrador.math.types.polygon

import fenrador.math.types.Vector2d
import fenrador.math.types.Vector2f
import fenrador.math.types.Vector2i
import fenrador.math.types.Vector3d
import fenrador.math.types.Vector3i
import fenrador.math.types.assertNear
import kotlin.math.PI
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class PolygonTest {
	@Test
	fun verticesAndFaces() {
		assertEquals(listOf(1, 2), Line(1, 2).getVertices())
		assertEquals(listOf(1, 2, 3), Triangle(1, 2, 3).getVertices())
		// Face 1 of the quad is the triangle (v2, v3, v0), so (1, 2, 3, 4) gives (3, 4, 1).
		assertEquals(Triangle(3, 4, 1), Quad(1, 2, 3, 4).getFace(1))
		val cube = Octagon3i(Vector3i(0), Vector3i(1))
		assertEquals(8, cube.getVertices().toSet().size)
		assertEquals(Vector3i(1, 0, 1), cube.getVertex(5))
		assertEquals(6, cube.faces.size)
		// On the unit cube, face 1 lies on x = 1 and face 2 on y = 0.
		assertTrue(cube.getFace(1).getVertices().all { it.x == 1 })
		assertTrue(cube.getFace(2).getVertices().all { it.y == 0 })
	}

	@Test
	fun invalidVertexIndexIsRejected() {
		// Lines have vertices 0..1, boxes have 0..7 and quads have faces 0..1; an index out of
		// range throws an Error subclass.
		assertFailsWith<Error> { Line(1, 2).getVertex(2) }
		assertFailsWith<Error> { Octagon3i(Vector3i(0), Vector3i(1)).getVertex(8) }
		assertFailsWith<Error> { Quad(1, 2, 3, 4).getFace(2) }
	}

	@Test
	fun octagonsBuiltFromAxes() {
		// With unit axes the corners lie at the centre ±0.5, with v0 at the min corner and v7 at
		// the max corner.
		val centred = octagonByCenter(Vector3d.ZERO, Vector3d.X, Vector3d.Y, Vector3d.Z)
		assertEquals(Vector3d(-0.5), centred.v0)
		assertEquals(Vector3d(0.5), centred.v7)
		// The two-vector form equals the form with one edge vector per axis, each of length 2,
		// from (1, 1, 1).
		assertEquals(Octagon3d(Vector3d(1.0), Vector3d(2.0)), Octagon3d(Vector3d(1.0), Vector3d.X * 2.0, Vector3d.Y * 2.0, Vector3d.Z * 2.0))
		val skewed = Octagon3d(Vector3d.ZERO, Vector3d.X, Vector3d(1.0, 1.0, 0.0), Vector3d.Z)
		// v7 is the origin plus the sum of all three edges, (1, 0, 0) + (1, 1, 0) + (0, 0, 1) =
		// (2, 1, 1), so the edges need not be orthogonal.
		assertEquals(Vector3d(2.0, 1.0, 1.0), skewed.v7)
	}

	@Test
	fun quadRotateTranslateAndConvert() {
		val quad = Quad(Vector2d(1.0, 0.0), Vector2d(0.0, 2.0), Vector2d(-3.0, 0.0), Vector2d(1.0, 1.0))
		// A quarter turn counter-clockwise about the origin maps (x, y) to (-y, x), so (1, 0) goes
		// to (0, 1). The comparison allows 1e-9 because cos(PI / 2) is not exactly zero in
		// floating point.
		val rotated = quad.rotate(PI / 2)
		val expected = listOf(Vector2d(0.0, 1.0), Vector2d(-2.0, 0.0), Vector2d(0.0, -3.0), Vector2d(-1.0, 1.0))
		rotated.getVertices().zip(expected).forEach { (actual, wanted) -> assertTrue((actual - wanted).length() < 1e-9, "$actual") }
		assertEquals(Quad(Vector2d(2.0, 1.0), Vector2d(1.0, 3.0), Vector2d(-2.0, 1.0), Vector2d(2.0, 2.0)), quad.translate(Vector2d(1.0, 1.0)))
		assertEquals(Quad(Vector2i(1, 0), Vector2i(0, 2), Vector2i(-3, 0), Vector2i(1, 1)), quad.toQuad2i())
		// addDimension appends the given value as z to every vertex, so v2 (-3, 0) becomes (-3, 0,
		// 5).
		assertEquals(Vector3d(-3.0, 0.0, 5.0), quad.addDimension(5.0).v2)
	}

	@Test
	fun triangleNormalAndLineGeometry() {
		// The vertices 0, X, Y run counter-clockwise seen from +Z, and the normal comes out as -Z.
		assertNear(-Vector3d.Z, Triangle(Vector3d.ZERO, Vector3d.X, Vector3d.Y).normal)
		val line = Line(Vector3d(1.0), Vector3d(4.0, 5.0, 1.0))
		// The direction is v1 - v0 without normalizing: (4, 5, 1) - (1, 1, 1) = (3, 4, 0), whose
		// length is 5.
		assertEquals(Vector3d(3.0, 4.0, 0.0), line.direction())
		assertEquals(5.0, line.length())
		// The 2D normal is the direction (1, 3) turned a quarter turn counter-clockwise, (-3, 1),
		// then normalized, for both float and double.
		assertEquals(Vector2d(-3.0, 1.0).normalize(), Line(Vector2d.ZERO, Vector2d(1.0, 3.0)).normal())
		assertEquals(Vector2f(-3f, 1f).normalize(), Line(Vector2f.ZERO, Vector2f(1f, 3f)).normal())
		// The two values become the z of v0 and of v1 respectively.
		assertEquals(Line(Vector3i(0, 0, 7), Vector3i(1, 2, 8)), Line(Vector2i(0), Vector2i(1, 2)).addDimension(7, 8))
	}
}
