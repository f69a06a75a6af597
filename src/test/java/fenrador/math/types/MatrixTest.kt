/*
 * Checks Matrix3d, Matrix3f and Matrix4f. It covers a product with a scale matrix, transpose,
 * determinant and inverse on one triangular example, and rejection of singular or wrongly sized
 * input. It also covers point transforms and projection matrices that map the corners of a view
 * volume to ±1.
 */
package fenrador.math.types

import fenrador.math.FloatBuffer
import kotlin.math.PI
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class MatrixTest {
	// Rows [1, 2, 0], [0, 1, 0], [0, 0, 2].
	private val a = Matrix3d.fromValues(1.0, 2.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 2.0)

	/**
	 * The single-index get reads the nine stored values in storage order, and the expected lists
	 * below use that order.
	 */
	private fun Matrix3d.values() = List(9) { this[it] }
	private fun Matrix3f.values() = List(9) { this[it] }

	@Test
	fun matrix3dOperations() {
		// Each group of three stored values is multiplied by one scale factor: 1 and 2 by 2, then
		// 1 by 3, then 2 by 4.
		assertEquals(listOf(2.0, 6.0, 0.0, 0.0, 3.0, 0.0, 0.0, 0.0, 8.0), (a * Matrix3d.scale(Vector3d(2.0, 3.0, 4.0))).values())
		// Transposing moves the 2 from slot 1 to slot 3.
		assertEquals(listOf(1.0, 0.0, 0.0, 2.0, 1.0, 0.0, 0.0, 0.0, 2.0), a.transpose().values())
		// The matrix is triangular, so its determinant is the diagonal product 1 * 1 * 2 = 2. Its
		// inverse has -2 off the diagonal and 1/2 in the last slot.
		assertEquals(2.0, a.determinant())
		assertEquals(listOf(1.0, -2.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.5), a.inverse().values())
	}

	@Test
	fun matrix3fOperations() {
		val f = a.toMatrix3f()
		assertEquals(listOf(2f, 6f, 0f, 0f, 3f, 0f, 0f, 0f, 8f), (f * Matrix3f.scale(Vector3f(2f, 3f, 4f))).values())
		assertEquals(listOf(1f, 0f, 0f, 2f, 1f, 0f, 0f, 0f, 2f), f.transpose().values())
		assertEquals(2f, f.determinant())
		assertEquals(listOf(1f, -2f, 0f, 0f, 1f, 0f, 0f, 0f, 0.5f), f.inverse().values())
	}

	@Test
	fun singularOrMisSizedMatricesAreRejected() {
		assertFailsWith<Error> { Matrix3d.fromValues(1.0, 2.0, 0.0, 2.0, 4.0).inverse() }
		// A zero scale factor makes the matrix singular. The 3 by 3 types throw Error, Matrix4f's
		// inverse throws a RuntimeException, and a 15-element buffer fails the size check.
		assertFailsWith<Error> { Matrix3f.scale(Vector3f(1f, 0f, 1f)).inverse() }
		assertFailsWith<RuntimeException> { Matrix4f.scale(Vector3f(0f, 1f, 1f)).inverse() }
		assertFailsWith<Error> { Matrix4f(FloatBuffer(15)) }
	}

	@Test
	fun matrix4fTransforms() {
		val t = Matrix4f.translate(Vector3f(1f, 2f, 3f))
		assertNear(Vector3f(2f, 3f, 4f), t.transform(Vector3f.ONE))
		assertNear(Vector3f(2f, 3f, 4f), Matrix4f.scale(Vector3f(2f, 3f, 4f)).transform(Vector3f.ONE))
		// The left operand is applied first: translate, then scale.
		assertNear(Vector3f(4f, 6f, 8f), (t * Matrix4f.scale(Vector3f(2f))).transform(Vector3f.ONE))
		// X is scaled to (2, 0, 0), turned a quarter about Z to (0, 2, 0), then moved by (1, 2, 3)
		// to (1, 4, 3). The inverse maps that point back to X.
		val composed = Matrix4f.compose(Vector3f(1f, 2f, 3f), Vector3f(2f), Quaternionf.fromAxisAnge(Vector3f.Z, (PI / 2).toFloat()))
		assertNear(Vector3f(1f, 4f, 3f), composed.transform(Vector3f.X))
		assertNear(Vector3f.X, composed.inverse().transform(Vector3f(1f, 4f, 3f)))
		// Row 1, column 3 holds the y translation, which is 2.
		assertEquals(2.0, t.toMatrix4d()[1, 3])
	}

	@Test
	fun projectionsMapTheViewVolumeOntoTheUnitCube() {
		// Near plane 1 and far plane 3: z = -1 maps to -1 and z = -3 maps to +1, while x and y in
		// [-1, 1] are unchanged.
		val ortho = Matrix4f.orthographic(-1f, 1f, -1f, 1f, 1f, 3f)
		assertNear(Vector3f(1f, 1f, -1f), ortho.transform(Vector3f(1f, 1f, -1f)))
		assertNear(Vector3f(1f, 1f, 1f), ortho.transform(Vector3f(1f, 1f, -3f)))
		// At depth 1 the corner is (1, 1); at depth 3 the frustum widens to (3, 3), and after
		// division by w both land on (1, 1).
		val frustum = Matrix4f.frustum(-1f, 1f, -1f, 1f, 1f, 3f)
		assertNear(Vector3f(1f, 1f, -1f), frustum.transform(Vector3f(1f, 1f, -1f)))
		assertNear(Vector3f(1f, 1f, 1f), frustum.transform(Vector3f(3f, 3f, -3f)))
		// At depth 1, y = 1 maps to 1, which fits a 90-degree vertical field of view. Aspect 2
		// doubles the x extent, so (2, 1, -1) is the near top-right corner.
		val perspective = Matrix4f.perspective(90f, 2f, 1f, 3f)
		assertNear(Vector3f(1f, 1f, -1f), perspective.transform(Vector3f(2f, 1f, -1f)))
		assertNear(Vector3f(1f, 1f, 1f), perspective.transform(Vector3f(6f, 3f, -3f)))
	}
}
