/*
 * Checks arithmetic, norms, cross products, clamping, rounding and type conversions for int, float
 * and double vectors with 2, 3 and 4 components, using exact equality throughout.
 */
package fenrador.math.types

import kotlin.test.Test
import kotlin.test.assertEquals

class VectorTest {
	@Test
	fun arithmeticNormsAndCross() {
		val a = Vector3d(1.0, 2.0, 2.0)
		assertEquals(Vector3d(2.0, 4.0, 4.0), a + a)
		assertEquals(Vector3d(0.0, 2.0, 2.0), a - Vector3d.X)
		// For (1, 2, 2) the dot product is 1 + 4 + 4 = 9, the Euclidean length is 3, the sum of
		// absolute values is 5 and the largest absolute component is 2.
		assertEquals(9.0, a dot a)
		assertEquals(3.0, a.length())
		assertEquals(5.0, a.lengthOne())
		assertEquals(2.0, a.lengthInf())
		assertEquals(Vector3d(1.0 / 3.0, 2.0 / 3.0, 2.0 / 3.0), a.normalize())
		// The float and double cross products follow the same right-handed rule, X × Y = Z.
		assertEquals(Vector3d.Z, Vector3d.X cross Vector3d.Y)
		assertEquals(Vector3f.Z, Vector3f.X cross Vector3f.Y)
		// Integer division truncates toward zero, so -3 / 2 gives -1 and not -2.
		assertEquals(Vector2i(-1, 1), Vector2i(-3, 3) / 2)
		assertEquals(Vector4f(2f, 4f, 6f, 8f), Vector4f(1f, 2f, 3f, 4f) * 2f)
	}

	@Test
	fun clampTakesMaxWhereBoundsCross() {
		// Each component is clamped on its own: 5 drops to 2, -1 rises to 0, and 1.5 stays.
		assertEquals(Vector3d(2.0, 0.0, 1.5), Vector3d(5.0, -1.0, 1.5).clamp(Vector3d.ZERO, Vector3d(2.0)))
		// Where min exceeds max, as on x with min 7 and max 3, the upper bound wins and 5 becomes
		// 3; y is 1, inside 0..3, and stays.
		assertEquals(Vector2i(3, 1), Vector2i(5, 1).clamp(Vector2i(7, 0), Vector2i(3)))
	}

	@Test
	fun conversionsAndCeil() {
		// Ceiling rounds toward positive infinity: 1.2 gives 2, -1.2 gives -1, and a whole 2 stays
		// 2.
		assertEquals(Vector3i(2, -1, 2), Vector3f(1.2f, -1.2f, 2f).ceilToVector3i())
		assertEquals(Vector3i(2, -1, 2), Vector3d(1.2, -1.2, 2.0).ceilToVector3i())
		assertEquals(Vector2i(2, -1), Vector2d(1.2, -1.7).ceilToVector2i())
		assertEquals(Vector2i(1, 0), Vector2f(0.1f, -0.9f).ceilToVector2i())
		assertEquals(Vector4i(1, 0, -1, 3), Vector4d(0.5, -0.5, -1.5, 3.0).ceilToVector4i())
		assertEquals(Vector4i(1, 0, -1, 3), Vector4f(0.5f, -0.5f, -1.5f, 3f).ceilToVector4i())
		// toVector2i truncates toward zero: -1.7 gives -1 and 2.9 gives 2.
		assertEquals(Vector2i(-1, 2), Vector2d(-1.7, 2.9).toVector2i())
		// Rounding goes to the nearest integer, so -1.7 gives -2, 1.7 gives 2, and the half value
		// 0.5 goes up to 1.
		assertEquals(Vector3i(-2, 2, 1), Vector3d(-1.7, 1.7, 0.5).roundToVector3i())
		assertEquals(Vector3d(1.0, 2.0, 3.0), Vector3i(1, 2, 3).toVector3d())
		assertEquals(Quaternionf(1f, 2f, 3f, 4f), Vector4f(1f, 2f, 3f, 4f).quaternion)
		// A 3-vector becomes a quaternion with 0.0 as its fourth component.
		assertEquals(Quaterniond(1.0, 2.0, 3.0, 0.0), Vector3d(1.0, 2.0, 3.0).getQuaternion())
	}
}
