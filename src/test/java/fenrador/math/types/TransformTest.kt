/*
 * Checks Transform's matrix, unit local axes, axis-based factories and its finiteness flag. A
 * quarter turn around Z sends world X to Y and Y to -X, which gives the expected axes.
 */
package fenrador.math.types

import kotlin.math.PI
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class TransformTest {
	@Test
	fun matrixAndLocalAxes() {
		val transform = Transform(Vector3d(1.0, 2.0, 3.0), Vector3d(2.0), Quaterniond.fromAxisAnge(Vector3d.Z, PI / 2))
		val m = transform.matrix
		// Column 3 of the matrix holds the position (1, 2, 3).
		assertEquals(listOf(1.0, 2.0, 3.0), listOf(m[0, 3], m[1, 3], m[2, 3]))
		// Column 0 is the rotated X axis times the scale: X turns to Y, and a scale of 2 gives (0,
		// 2, 0).
		assertNear(Vector3d(0.0, 2.0, 0.0), Vector3d(m[0, 0], m[1, 0], m[2, 0]))
		// The local axes stay unit length even though the scale is 2.
		assertNear(Vector3d.Y, transform.localX)
		assertNear(-Vector3d.X, transform.localY)
		assertNear(Vector3d.Z, transform.localZ)
	}

	@Test
	fun fromAxes() {
		val p = Vector3d(5.0, 6.0, 7.0)
		// The named axis need not be unit length, since (0, 2, 0) still yields local X = Y. The
		// third vector becomes local Z, and local Y = Z × Y = -X completes a right-handed set.
		val byX = Transform.fromXAxis(p, Vector3d(0.0, 2.0, 0.0), Vector3d.Z)
		assertEquals(p, byX.position)
		assertNear(Vector3d.Y, byX.localX)
		assertNear(-Vector3d.X, byX.localY)
		assertNear(Vector3d.Z, byX.localZ)
		val byY = Transform.fromYAxis(p, Vector3d.Z, Vector3d.X)
		assertNear(Vector3d.Y, byY.localX)
		assertNear(Vector3d.Z, byY.localY)
		assertNear(Vector3d.X, byY.localZ)
		// For fromZAxis the third vector becomes local Y instead, and local X = Z × Y = -X.
		val byZ = Transform.fromZAxis(p, Vector3d.Y, Vector3d.Z)
		assertNear(-Vector3d.X, byZ.localX)
		assertNear(Vector3d.Z, byZ.localY)
		assertNear(Vector3d.Y, byZ.localZ)
	}

	@Test
	fun isFinite() {
		assertTrue(Transform.IDENTITY.isFinite)
		// A NaN position alone makes the transform non-finite, and so does a single infinite
		// rotation component.
		assertFalse(Transform(Vector3d.NaN).isFinite)
		assertFalse(Transform(rotation = Quaterniond(Double.POSITIVE_INFINITY, 0.0, 0.0, 1.0)).isFinite)
	}
}
