/*
 * Checks the integer and double axis-aligned boxes: building them, inclusive containment,
 * rejection of reversed bounds, cell iteration, subdivision, intersection, faces and a capsule's
 * bounds. Integer boxes keep an inclusive max, so a dimension of n covers the cells min through
 * min + n - 1.
 */
package fenrador.math.types.basis

import fenrador.math.types.Capsule3d
import fenrador.math.types.Vector2d
import fenrador.math.types.Vector2i
import fenrador.math.types.Vector3d
import fenrador.math.types.Vector3i
import fenrador.math.types.polygon.Line
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class BoxTest {
	@Test
	fun creationAndInclusiveInside() {
		val box2i = Box2i.byDimension(Vector2i(0), Vector2i(3, 4))
		// byDimension (3, 4) from the origin ends at (2, 3), and the volume counts cells: 3 × 4 =
		// 12.
		assertEquals(Box2i(Vector2i(0), Vector2i(2, 3)), box2i)
		assertEquals(12, box2i.volume)
		assertTrue(box2i.isInside(Vector2i(2, 3)))
		assertFalse(box2i.isInside(Vector2i(3, 3)))
		// byCorners takes the min and max of each component, so (3, 0, 5) and (1, 2, 4) give (1,
		// 0, 4) to (3, 2, 5).
		assertEquals(Box3i(Vector3i(1, 0, 4), Vector3i(3, 2, 5)), Box3i.byCorners(Vector3i(3, 0, 5), Vector3i(1, 2, 4)))
		// Radius 1 around the origin spans -1..1 on each axis, and points on the boundary count as
		// inside.
		assertTrue(Box3d.byRadius(Vector3d.ZERO, Vector3d.ONE).isInside(Vector3d(1.0, -1.0, 0.5)))
		assertFalse(Box2d(Vector2d.ZERO, Vector2d.ONE).isOutside(Vector2d(1.0, 0.0)))
		// Each bound is truncated toward zero: -1.5 gives -1, 0.5 gives 0, 2.9 gives 2 and 3.1
		// gives 3.
		assertEquals(Box2i(Vector2i(-1, 0), Vector2i(2, 3)), Box2d(Vector2d(-1.5, 0.5), Vector2d(2.9, 3.1)).toBox2i())
		// createOrNull returns null for reversed corners, where the constructors below throw an
		// Error.
		assertNull(Box3d.createOrNull(Vector3d.ONE, Vector3d.ZERO))
	}

	@Test
	fun minAboveMaxIsRejected() {
		assertFailsWith<Error> { Box3d(Vector3d.ONE, Vector3d.ZERO) }
		assertFailsWith<Error> { Box2d(Vector2d.ZERO, Vector2d.NaN) }
		assertFailsWith<Error> { Box2i(Vector2i(1), Vector2i(0)) }
		assertFailsWith<Error> { Box3i(Vector3i(2), Vector3i(0)) }
	}

	@Test
	fun iterationYieldsEachCellOnce() {
		// Only the set of cells and their count are checked, not the visiting order; a 2 × 3 box
		// yields 6 distinct cells.
		val cells2 = Box2i(Vector2i(1, 1), Vector2i(2, 3)).iterator().asSequence().toList()
		assertEquals(setOf(Vector2i(1, 1), Vector2i(2, 1), Vector2i(1, 2), Vector2i(2, 2), Vector2i(1, 3), Vector2i(2, 3)), cells2.toSet())
		assertEquals(6, cells2.size)
		val box3 = Box3i(Vector3i(0), Vector3i(1, 2, 1))
		val cells3 = box3.iterator().asSequence().toList()
		// (0, 0, 0) to (1, 2, 1) holds 2 × 3 × 2 = 12 cells, and none may repeat.
		assertEquals(12, cells3.toSet().size)
		assertEquals(12, cells3.size)
		assertTrue(cells3.all { box3.isInside(it) })
		// A zero extent on y leaves no cells, so hasNext is false from the start.
		assertFalse(Box3i.byDimension(Vector3i(4), Vector3i(2, 0, 2)).iterator().hasNext())
	}

	@Test
	fun subdivide() {
		// A box four cells wide splits into 8 octants two cells wide, running from the min-corner
		// octant to the max-corner one.
		val parts = Box3i(Vector3i(0), Vector3i(3)).subdivide()!!
		assertEquals(8, parts.size)
		assertEquals(Box3i(Vector3i(0), Vector3i(1)), parts.first())
		assertEquals(Box3i(Vector3i(2), Vector3i(3)), parts.last())
		assertTrue(parts.all { it.dimension == Vector3i(2) })
		// A box two cells wide gives null rather than single-cell parts.
		assertNull(Box3i(Vector3i(0), Vector3i(1)).subdivide())
	}

	@Test
	fun intersection() {
		// Because bounds are inclusive, boxes that share only cell 2 meet in a one-cell box, while
		// boxes with a gap between them give null.
		assertEquals(Box3i(Vector3i(2), Vector3i(2)), Box3i(Vector3i(0), Vector3i(2)).intersection(Box3i(Vector3i(2), Vector3i(4))))
		assertNull(Box3i(Vector3i(0), Vector3i(1)).intersection(Box3i(Vector3i(2), Vector3i(3))))
	}

	@Test
	fun sides() {
		val box = Box3d(Vector3d.ZERO, Vector3d(1.0, 2.0, 3.0))
		for (axis in Axis3i.values()) {
			val side = box.getSideByDirection(axis).getVertices()
			// The test relies on index / 2 picking x, y or z, with even indices on the min face;
			// for example index 5 expects z = 3.0.
			val coordinate = axis.index / 2
			val expected = if (axis.index % 2 == 0) 0.0 else listOf(1.0, 2.0, 3.0)[coordinate]
			assertEquals(4, side.toSet().size)
			assertTrue(side.all { listOf(it.x, it.y, it.z)[coordinate] == expected }, "$axis")
		}
		val square = Box2i(Vector2i(0), Vector2i(2))
		// (2, 1) lies on the max edge x = 2, while (1, 1) is interior; in 3D, z = 0 on the min
		// face also counts as a side.
		assertTrue(square.isSide(Vector2i(2, 1)))
		assertFalse(square.isSide(Vector2i(1, 1)))
		assertTrue(Box3i(Vector3i(0), Vector3i(2)).isSide(Vector3i(1, 1, 0)))
	}

	@Test
	fun capsuleBox() {
		val capsule = Capsule3d(Line(Vector3d.ZERO, Vector3d(2.0, 0.0, 0.0)), 1.0)
		// The expected box spans only the segment's 0..2 along x but reaches ±1, the radius, on y
		// and z.
		assertEquals(Box3d(Vector3d(0.0, -1.0, -1.0), Vector3d(2.0, 1.0, 1.0)), capsule.getBox(0.5))
	}
}
