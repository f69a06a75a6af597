/*
 * Defines tolerance-based assertNear helpers, which other test files also import. It then checks
 * Quaterniond and Quaternionf: axis-angle rotation, Euler round trips, and rotation between two
 * vectors, including opposite and equal ones. It also checks the angle between equal quaternions,
 * building from basis axes, and conversion from matrices whose trace is not positive.
 */
package fenrador.math.types

import kotlin.math.PI
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/**
 * Compares by the length of the difference, so errors in all components add up against one
 * tolerance.
 */
fun assertNear(expected: Vector3d, actual: Vector3d, tolerance: Double = 1e-9) {
	assertTrue((expected - actual).length() < tolerance, "expected $expected, actual $actual")
}

fun assertNear(expected: Vector3f, actual: Vector3f) {
	// Uses a fixed 1e-5, wider than the double default, since floats keep only about seven
	// significant digits.
	assertTrue((expected - actual).length() < 1e-5, "expected $expected, actual $actual")
}

/**
 * Closeness is by component difference, so q and -q, which are the same rotation, count as far
 * apart here.
 */
fun assertNear(expected: Quaterniond, actual: Quaterniond) {
	assertTrue((expected - actual).length() < 1e-9, "expected $expected, actual $actual")
}

class QuaternionTest {
	private val quarterZ = Quaterniond.fromAxisAnge(Vector3d.Z, PI / 2)

	@Test
	fun axisAngleTurnsVector() {
		assertNear(Vector3d.Y, quarterZ.transform(Vector3d.X))
		assertNear(Vector3f.Y, Quaternionf.fromAxisAnge(Vector3f.Z, (PI / 2).toFloat()).transform(Vector3f.X))
	}

	@Test
	fun eulerRoundTrip() {
		val angles = Vector3d(0.1, 0.2, 0.3)
		assertNear(angles, Quaterniond.fromEulerAngles(angles).toEuler())
		assertNear(Vector3f(0.1f, 0.2f, 0.3f), Quaternionf.fromEulerAngles(Vector3f(0.1f, 0.2f, 0.3f)).toEuler())
	}

	@Test
	fun rotationsBetweenVectors() {
		// Only directions matter: the rotation from X to 2Y still turns 2X into 2Y.
		assertNear(Vector3d.Y * 2.0, Quaterniond.getRotation(Vector3d.X, Vector3d.Y * 2.0).transform(Vector3d.X * 2.0))
		assertNear(Vector3f.Y, Quaternionf.getRotation(Vector3f.X, Vector3f.Y).transform(Vector3f.X))
		val source = Vector3d(1.0, 2.0, 2.0)
		val target = Vector3d(2.0, 1.0, -2.0)
		// Both vectors have length 3 and lie off the axes, so the rotated source must match the
		// target exactly within tolerance.
		assertNear(target, Quaterniond.getRotation2(source, target).transform(source))
		assertNear(Vector3f.Z, Quaternionf.getRotation2(Vector3f.X, Vector3f.Z).transform(Vector3f.X))
	}

	@Test
	fun rotationBetweenOppositeVectorsIsHalfTurn() {
		// Opposite vectors leave the axis open, since any perpendicular axis works; the test
		// checks only where the vector ends up.
		assertNear(-Vector3d.Y, Quaterniond.getRotation(Vector3d.Y, -Vector3d.Y).transform(Vector3d.Y))
		val v = Vector3d(1.0, 2.0, 2.0)
		assertNear(-v, Quaterniond.getRotation(v, -v).transform(v))
		assertNear(-Vector3f.Y, Quaternionf.getRotation(Vector3f.Y, -Vector3f.Y).transform(Vector3f.Y))
	}

	@Test
	fun angleBetweenEqualQuaternionsIsZero() {
		// Rounding puts the cosine one ulp above 1 for these.
		val q = Quaterniond(0.5, -1.0, -0.1, 0.4)
		// The result must be exactly zero rather than the NaN that acos gives for an argument
		// above 1.
		assertEquals(0.0, Quaterniond.getAngle(q, q))
		val f = Quaternionf(0.1f, 0.7f, 0.3f, 0.2f)
		assertEquals(0f, Quaternionf.getAngle(f, f))
	}

	@Test
	fun rotationBetweenEqualVectorsIsIdentity() {
		val v = Vector3d(0.1, 0.7, 0.3)
		// assertEquals is exact, so equal vectors must give IDENTITY itself, not merely a nearby
		// quaternion.
		assertEquals(Quaterniond.IDENTITY, Quaterniond.getRotation2(v, v))
		assertEquals(Quaternionf.IDENTITY, Quaternionf.getRotation2(Vector3f(0.1f, 0.7f, 0.3f), Vector3f(0.1f, 0.7f, 0.3f)))
	}

	@Test
	fun fromAxes() {
		// With Y as the new X axis and Z kept, X maps to Y, a quarter turn about Z.
		assertNear(Vector3d.Y, Quaterniond.fromXZ(Vector3d.Y, Vector3d.Z).transform(Vector3d.X))
		assertNear(Vector3f.Y, Quaternionf.fromXZ(Vector3f.Y, Vector3f.Z).transform(Vector3f.X))
		assertNear(-Vector3d.X, Quaterniond.fromYZ(-Vector3d.X, Vector3d.Z).transform(Vector3d.Y))
		assertNear(-Vector3f.X, Quaternionf.fromYZ(-Vector3f.X, Vector3f.Z).transform(Vector3f.Y))
		// The standard axes give identity: the double version is checked within tolerance and the
		// float version exactly.
		assertNear(Quaterniond.IDENTITY, Quaterniond.fromAxis(Vector3d.X, Vector3d.Y, Vector3d.Z))
		assertEquals(Quaternionf.IDENTITY, Quaternionf.fromAxis(Vector3f.X, Vector3f.Y, Vector3f.Z))
	}

	@Test
	fun fromMatrixWithNegativeTrace() {
		// Half a turn about Z has trace -1, so the largest diagonal entry picks the branch.
		assertNear(Quaterniond(0.0, 0.0, 1.0, 0.0), Quaterniond.fromMatrix(Matrix4d.createByAxis(-Vector3d.X, -Vector3d.Y, Vector3d.Z)))
		// The axes X, -Y, -Z form half a turn about X, again with trace 1 - 1 - 1 = -1, so Y goes
		// to -Y.
		assertNear(-Vector3f.Y, Quaternionf.fromMatrix(Matrix4f.createByAxis(Vector3f.X, -Vector3f.Y, -Vector3f.Z)).transform(Vector3f.Y))
		// A cyclic swap of the axes has trace 0: a third of a turn about (1, 1, 1).
		assertNear(Vector3d.Z, Quaterniond.fromAxis(Vector3d.Y, Vector3d.Z, Vector3d.X).transform(Vector3d.Y))
	}
}
