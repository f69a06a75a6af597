/*
 * Checks the interpolation helpers against hand-computed results. It covers quaternion slerp in
 * both precisions and component-wise vector blending with an optional easing function. It also
 * covers transform and spherical blends, angle interpolation across the 0/360 wrap, bounded
 * extrapolation, and scaling of lines, triangles and quads about their centre. Exact results use
 * assertEquals; results that pass through trigonometry use assertNear, since rounding there breaks
 * exact equality.
 */
package casper.math.types.interpolate

import fenrador.math.function.hermiteInterpolate
import fenrador.math.types.Quaterniond
import fenrador.math.types.Quaternionf
import fenrador.math.types.SphericalCoordinate
import fenrador.math.types.Transform
import fenrador.math.types.Vector2d
import fenrador.math.types.Vector3d
import fenrador.math.types.Vector3f
import fenrador.math.types.assertNear
import fenrador.math.types.polygon.Line
import fenrador.math.types.polygon.Quad
import fenrador.math.types.polygon.Triangle
import kotlin.math.PI
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class InterpolateTest {
	/**
	 * A 90-degree turn about Z; the halfway checks below expect the 45-degree turn about the same
	 * axis.
	 */
	private val quarterZ = Quaterniond.fromAxisAnge(Vector3d.Z, PI / 2)

	@Test
	fun slerpTakesTheHalfAngle() {
		assertNear(Quaterniond.fromAxisAnge(Vector3d.Z, PI / 4), interpolateQuaternion(Quaterniond.IDENTITY, quarterZ, 0.5))
		// -q is the same rotation as q, so the shorter arc is taken.
		assertNear(Quaterniond.fromAxisAnge(Vector3d.Z, PI / 4), interpolateQuaternion(Quaterniond.IDENTITY, -quarterZ, 0.5))
		// The float result is compared by the length of its difference, under 1e-5, because float
		// rounding of the half-angle sine and cosine misses exact equality.
		val halfF = interpolateQuaternion(Quaternionf.IDENTITY, Quaternionf.fromAxisAnge(Vector3f.Z, (PI / 2).toFloat()), 0.5f)
		assertTrue((halfF - Quaternionf.fromAxisAnge(Vector3f.Z, (PI / 4).toFloat())).length() < 1e-5f)
	}

	@Test
	fun vectorLerp() {
		assertEquals(Vector3d(0.5, 1.0, 1.5), interpolateVector(Vector3d.ZERO, Vector3d(2.0, 4.0, 6.0), 0.25))
		assertEquals(Vector3d(0.5, 1.0, 1.5), interpolateVector3dFunction()(Vector3d.ZERO, Vector3d(2.0, 4.0, 6.0), 0.25))
		// Hermite easing at x = 0.25 gives (3 - 0.5) * 0.0625 = 0.15625, and 0.15625 * 4 = 0.625,
		// applied to both components.
		assertEquals(Vector2d(0.625), interpolateVector(Vector2d.ZERO, Vector2d(4.0), 0.25, hermiteInterpolate))
		assertEquals(Vector3f(0.5f, 1f, 1.5f), interpolateVector(Vector3f.ZERO, Vector3f(2f, 4f, 6f), 0.25f))
	}

	@Test
	fun transformAndSpherical() {
		// Position and scale blend linearly: halfway from 0 to 2 is 1, and from scale 1 to 3 is 2.
		// Rotation goes through slerp, as in the test above.
		val result = interpolateTransform(Transform.IDENTITY, Transform(Vector3d(2.0, 0.0, 0.0), Vector3d(3.0), quarterZ), 0.5)
		assertEquals(Vector3d(1.0, 0.0, 0.0), result.position)
		assertEquals(Vector3d(2.0), result.scale)
		assertNear(Quaterniond.fromAxisAnge(Vector3d.Z, PI / 4), result.rotation)
		// Each of the three components blends on its own: (1 + 3) / 2 = 2, (0 + 1) / 2 = 0.5 and
		// (0 + 2) / 2 = 1.
		assertEquals(SphericalCoordinate(2.0, 0.5, 1.0), interpolateSpherical(SphericalCoordinate(1.0, 0.0, 0.0), SphericalCoordinate(3.0, 1.0, 2.0), 0.5))
	}

	@Test
	fun anglesFoldAcrossTheWrap() {
		// From 350 to 10 is 20 degrees across the wrap, not 340. The Int overload gives the same
		// short distance for 10 and 350.
		assertEquals(20.0, degreeBetweenAngles(350.0, 10.0))
		assertEquals(90.0, degreeBetweenAngles(10.0, 100.0))
		assertEquals(20, degreeBetweenAngles(10, 350))
		assertEquals(45.0, interpolateDegree(0.0, 90.0, 0.5))
		// Halfway along the short arc from 10 to 350 lands on 0 rather than 180.
		assertEquals(0.0, interpolateDegree(10.0, 350.0, 0.5))
		// A quarter of the 20-degree arc from 350 is 5 degrees, giving 355 rather than 360 + 5 or
		// -5.
		assertEquals(355.0, interpolateDegree(350.0, 10.0, 0.25))
		assertEquals(PI / 2, interpolateRadian(0.0, PI, 0.5))
		// The radian form folds the same way: 0.5 and 2π - 0.5 are 1 radian apart across 0, so
		// halfway is 0, checked within 1e-12.
		assertEquals(0.0, interpolateRadian(0.5, 2 * PI - 0.5, 0.5), 1e-12)
	}

	@Test
	fun extrapolateVector3d() {
		// From 0 to 4 with factor 0.25 the result is 3, three quarters of the way from the first
		// point. Factors outside [0, 1], here 1.5 and -0.1, throw Error.
		assertEquals(Vector3d(3.0, 0.0, 0.0), extrapolateVector3d(Vector3d.ZERO, Vector3d(4.0, 0.0, 0.0), 0.25))
		assertFailsWith<Error> { extrapolateVector3d(Vector3d.ZERO, Vector3d.ONE, 1.5) }
		assertFailsWith<Error> { extrapolateVector3d(Vector3d.ZERO, Vector3d.ONE, -0.1) }
	}

	@Test
	fun scaleShapesAboutTheirCentre() {
		// The triangle's centroid is (1, 1); doubling each vertex's offset from it moves (3, 0) to
		// (1, 1) + 2 * (2, -1) = (5, -1).
		assertEquals(
			Triangle(Vector3d(-1.0, -1.0, 0.0), Vector3d(5.0, -1.0, 0.0), Vector3d(-1.0, 5.0, 0.0)),
			scaleTriangle3d(Triangle(Vector3d.ZERO, Vector3d(3.0, 0.0, 0.0), Vector3d(0.0, 3.0, 0.0)), 2.0),
		)
		// The segment's centre is 1, so halving the offsets of 0 and 2 gives 0.5 and 1.5.
		assertEquals(Line(Vector3d(0.5, 0.0, 0.0), Vector3d(1.5, 0.0, 0.0)), scaleLine3d(Line(Vector3d.ZERO, Vector3d(2.0, 0.0, 0.0)), 0.5))
		// The quad's centre is (1, 1); halving the offsets moves (0, 0) to (0.5, 0.5) and (2, 2)
		// to (1.5, 1.5).
		assertEquals(
			Quad(Vector3d(0.5, 0.5, 0.0), Vector3d(1.5, 0.5, 0.0), Vector3d(1.5, 1.5, 0.0), Vector3d(0.5, 1.5, 0.0)),
			scaleQuad3d(Quad(Vector3d.ZERO, Vector3d(2.0, 0.0, 0.0), Vector3d(2.0, 2.0, 0.0), Vector3d(0.0, 2.0, 0.0)), 0.5),
		)
	}
}
