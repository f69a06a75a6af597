/*
 * Wraps a 16-float buffer as a 4x4 matrix and provides products, transposition, determinant,
 * inversion and point transformation, plus factories for translation, scaling, rotation and
 * orthographic and perspective projection. Every read and write uses absolute buffer indices,
 * where element (row r, column c) sits at c * 4 + r. In that layout, transform takes the offset
 * from elements 12 to 14 and the projective row from elements 3, 7, 11 and 15, and the factories
 * fill those same slots. Methods that return a matrix wrap a newly filled array or a cloned buffer
 * in a new Matrix4f, so projection, composition and inversion results can be chained. The private
 * indexXY constants in the companion name the layout for all of them.
 */
package fenrador.math.types

import fenrador.math.FloatBuffer
import fenrador.math.clone
import fenrador.math.floatBufferOf
import fenrador.math.mapToDouble
import java.nio.FloatBuffer

/**
4x4 matrix of floats optimized for transformations in space
 */
data class Matrix4f(val data: FloatBuffer) {
    /**
     * Only capacity is checked, not position or limit; the absolute get and put calls elsewhere
     * ignore those. Error is thrown rather than an Exception, so a catch of Exception does not
     * intercept it.
     */
    init {
        if (data.capacity() != 16) throw Error("Source expected 16 elements, but actual ${data.capacity()}")
    }

    /**
     * x is the row and y the column: get(3, 0) reads element 3, and get(0, 3) reads element 12,
     * where translate puts the x offset.
     */
    operator fun get(x: Int, y: Int) = data.get(x + y * 4)
    /**
     * Flat access by buffer index 0..15; an index outside that range fails in the buffer's own
     * bounds check.
     */
    fun get(index: Int) = data.get(index)

    /**
     * Treats value as the point (x, y, z, 1), multiplies it by the matrix, then divides by the
     * resulting w, which makes it usable for both affine and projection matrices.
     */
    fun transform(value: Vector3f): Vector3f {
        val m = data
        // Each coordinate is a dot product with one row: for x, elements 0, 4, 8 and 12, the last
        // of which adds the translation.
        val rx = value.x * m.get(index00) + value.y * m.get(index01) + value.z * m.get(index02) + m.get(index03)
        val ry = value.x * m.get(index10) + value.y * m.get(index11) + value.z * m.get(index12) + m.get(index13)
        val rz = value.x * m.get(index20) + value.y * m.get(index21) + value.z * m.get(index22) + m.get(index23)
        // For affine matrices, elements 3, 7 and 11 are 0 and element 15 is 1, so rw is 1. With
        // frustum or perspective, element 11 is -1 and element 15 is 0, so rw = 1 / -z; z = -2
        // halves every coordinate. A zero denominator yields infinite or NaN coordinates, not an
        // exception.
        val rw = 1 / (value.x * m.get(index30) + value.y * m.get(index31) + value.z * m.get(index32) + m.get(index33))
        return Vector3f(
            rx * rw,
            ry * rw,
            rz * rw,
        )
    }

    /**
     * As flat arrays, target[4r + c] combines this's elements 4r..4r+3 with other's elements c,
     * c+4, c+8, c+12. Read in the column layout transform uses, a * b is the product b·a, so (a *
     * b).transform(v) applies a first and then b. Example: translate(t) * scale(s) maps v to s *
     * (v + t).
     */
    operator fun times(other: Matrix4f): Matrix4f {
        // TODO: speedup it
        val A = data
        val B = other.data
        // Results go into a new array, so m * m never reads values it has already overwritten.
        val target = FloatArray(16)
        // Element 0 pairs this's elements 0..3 with other's elements 0, 4, 8 and 12; each later
        // entry shifts the group of this by 4r and the stride start of other by c.
        target[0] = A.get(index00) * B.get(index00) + A.get(index10) * B.get(index01) + A.get(index20) * B.get(index02) + A.get(index30) * B.get(index03)
        target[1] = A.get(index00) * B.get(index10) + A.get(index10) * B.get(index11) + A.get(index20) * B.get(index12) + A.get(index30) * B.get(index13)
        target[2] = A.get(index00) * B.get(index20) + A.get(index10) * B.get(index21) + A.get(index20) * B.get(index22) + A.get(index30) * B.get(index23)
        target[3] = A.get(index00) * B.get(index30) + A.get(index10) * B.get(index31) + A.get(index20) * B.get(index32) + A.get(index30) * B.get(index33)

        target[4] = A.get(index01) * B.get(index00) + A.get(index11) * B.get(index01) + A.get(index21) * B.get(index02) + A.get(index31) * B.get(index03)
        target[5] = A.get(index01) * B.get(index10) + A.get(index11) * B.get(index11) + A.get(index21) * B.get(index12) + A.get(index31) * B.get(index13)
        target[6] = A.get(index01) * B.get(index20) + A.get(index11) * B.get(index21) + A.get(index21) * B.get(index22) + A.get(index31) * B.get(index23)
        target[7] = A.get(index01) * B.get(index30) + A.get(index11) * B.get(index31) + A.get(index21) * B.get(index32) + A.get(index31) * B.get(index33)

        target[8] = A.get(index02) * B.get(index00) + A.get(index12) * B.get(index01) + A.get(index22) * B.get(index02) + A.get(index32) * B.get(index03)
        target[9] = A.get(index02) * B.get(index10) + A.get(index12) * B.get(index11) + A.get(index22) * B.get(index12) + A.get(index32) * B.get(index13)
        target[10] = A.get(index02) * B.get(index20) + A.get(index12) * B.get(index21) + A.get(index22) * B.get(index22) + A.get(index32) * B.get(index23)
        target[11] = A.get(index02) * B.get(index30) + A.get(index12) * B.get(index31) + A.get(index22) * B.get(index32) + A.get(index32) * B.get(index33)

        // The last group fills elements 12..14, the offset slots; for translate(t) * scale(s),
        // they become t.x * s.x, t.y * s.y and t.z * s.z.
        target[12] = A.get(index03) * B.get(index00) + A.get(index13) * B.get(index01) + A.get(index23) * B.get(index02) + A.get(index33) * B.get(index03)
        target[13] = A.get(index03) * B.get(index10) + A.get(index13) * B.get(index11) + A.get(index23) * B.get(index12) + A.get(index33) * B.get(index13)
        target[14] = A.get(index03) * B.get(index20) + A.get(index13) * B.get(index21) + A.get(index23) * B.get(index22) + A.get(index33) * B.get(index23)
        target[15] = A.get(index03) * B.get(index30) + A.get(index13) * B.get(index31) + A.get(index23) * B.get(index32) + A.get(index33) * B.get(index33)

        return Matrix4f(floatBufferOf(*target))
    }

    /**
     * Widens the values through the mapToDouble helper and hands them to Matrix4d.
     */
    fun toMatrix4d(): Matrix4d {
        return Matrix4d(data.mapToDouble())
    }

    /**
     * FloatBuffer.equals compares only the elements between each buffer's position and limit,
     * treats NaN as equal to NaN and treats 0.0 as equal to -0.0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and objects of any other class before the cast below.
        if (other == null || this::class != other::class) return false

        other as Matrix4f

        if (data != other.data) return false

        return true
    }

    /**
     * FloatBuffer.hashCode also covers only the remaining elements and follows the buffer's
     * current contents, so it matches equals.
     */
    override fun hashCode(): Int {
        return data.hashCode()
    }

    /**
     * target[4r + c] takes data[4c + r], so element 12, the x offset, moves to element 3, the
     * start of the projective row.
     */
    fun transpose(): Matrix4f {
        val target = FloatArray(16)
        target[0] = data.get(index00)
        target[1] = data.get(index01)
        target[2] = data.get(index02)
        target[3] = data.get(index03)

        target[4] = data.get(index10)
        target[5] = data.get(index11)
        target[6] = data.get(index12)
        target[7] = data.get(index13)

        target[8] = data.get(index20)
        target[9] = data.get(index21)
        target[10] = data.get(index22)
        target[11] = data.get(index23)

        // The last group gathers elements 3, 7, 11 and 15; the diagonal elements 0, 5, 10 and 15
        // stay where they are.
        target[12] = data.get(index30)
        target[13] = data.get(index31)
        target[14] = data.get(index32)
        target[15] = data.get(index33)

        return Matrix4f(floatBufferOf(*target))
    }

    /**
     * Full expansion over all 24 permutations: each product takes one element from every row and
     * every column, with the permutation's sign. The value is the same in either layout, because a
     * transpose has the same determinant. For scale(2, 3, 4), only the last term remains: 2 * 3 *
     * 4 * 1 = 24.
     */
    fun determinant(): Float {
        return data.get(index30) * data.get(index21) * data.get(index12) * data.get(index03) -
                data.get(index20) * data.get(index31) * data.get(index12) * data.get(index03) -
                data.get(index30) * data.get(index11) * data.get(index22) * data.get(index03) +
                data.get(index10) * data.get(index31) * data.get(index22) * data.get(index03) +
                data.get(index20) * data.get(index11) * data.get(index32) * data.get(index03) -
                data.get(index10) * data.get(index21) * data.get(index32) * data.get(index03) -
                data.get(index30) * data.get(index21) * data.get(index02) * data.get(index13) +
                data.get(index20) * data.get(index31) * data.get(index02) * data.get(index13) +
                data.get(index30) * data.get(index01) * data.get(index22) * data.get(index13) -
                data.get(index00) * data.get(index31) * data.get(index22) * data.get(index13) -
                data.get(index20) * data.get(index01) * data.get(index32) * data.get(index13) +
                data.get(index00) * data.get(index21) * data.get(index32) * data.get(index13) +
                data.get(index30) * data.get(index11) * data.get(index02) * data.get(index23) -
                data.get(index10) * data.get(index31) * data.get(index02) * data.get(index23) -
                data.get(index30) * data.get(index01) * data.get(index12) * data.get(index23) +
                data.get(index00) * data.get(index31) * data.get(index12) * data.get(index23) +
                data.get(index10) * data.get(index01) * data.get(index32) * data.get(index23) -
                data.get(index00) * data.get(index11) * data.get(index32) * data.get(index23) -
                data.get(index20) * data.get(index11) * data.get(index02) * data.get(index33) +
                data.get(index10) * data.get(index21) * data.get(index02) * data.get(index33) +
                data.get(index20) * data.get(index01) * data.get(index12) * data.get(index33) -
                data.get(index00) * data.get(index21) * data.get(index12) * data.get(index33) -
                data.get(index10) * data.get(index01) * data.get(index22) * data.get(index33) +
                data.get(index00) * data.get(index11) * data.get(index22) * data.get(index33)
    }

    /**
     * Replaces only elements 12, 13 and 14, the offset that transform adds. The 3x3 block and
     * element 15 keep their values, so compose(t, s, r).setTranslate(u) holds the same values as
     * compose(u, s, r).
     */
    fun setTranslate(value: Vector3f): Matrix4f {
        // put with an index is absolute and leaves the buffer position unchanged, and that
        // position is what equals and hashCode depend on.
        val output = data.clone()
        output.put(index03, value.x)
        output.put(index13, value.y)
        output.put(index23, value.z)
        return Matrix4f(output)
    }

    /**
     * Keeps elements 0-2, 4-6 and 8-10, the upper-left 3x3 block in the same order, and drops the
     * offset and the projective row. For compose(t, s, r), this is the rotation with each group
     * scaled by s.
     */
    fun toMatrix3f(): Matrix3f {
        return Matrix3f(
            floatBufferOf(
                data.get(index00), data.get(index10), data.get(index20),
                data.get(index01), data.get(index11), data.get(index21),
                data.get(index02), data.get(index12), data.get(index22),
            )
        )
    }

    /**
     * Inverts by dividing the adjugate by the determinant. l_det uses the same 24-term expansion
     * as determinant(). Each m holds the signed cofactor of the element at the transposed
     * position, built from the nine entries that lie outside that element's group and stride.
     */
    fun inverse(): Matrix4f {
        val l_det = data.get(index30) * data.get(index21) * data.get(index12) * data.get(index03) -
                data.get(index20) * data.get(index31) * data.get(index12) * data.get(index03) -
                data.get(index30) * data.get(index11) * data.get(index22) * data.get(index03) +
                data.get(index10) * data.get(index31) * data.get(index22) * data.get(index03) +
                data.get(index20) * data.get(index11) * data.get(index32) * data.get(index03) -
                data.get(index10) * data.get(index21) * data.get(index32) * data.get(index03) -
                data.get(index30) * data.get(index21) * data.get(index02) * data.get(index13) +
                data.get(index20) * data.get(index31) * data.get(index02) * data.get(index13) +
                data.get(index30) * data.get(index01) * data.get(index22) * data.get(index13) -
                data.get(index00) * data.get(index31) * data.get(index22) * data.get(index13) -
                data.get(index20) * data.get(index01) * data.get(index32) * data.get(index13) +
                data.get(index00) * data.get(index21) * data.get(index32) * data.get(index13) +
                data.get(index30) * data.get(index11) * data.get(index02) * data.get(index23) -
                data.get(index10) * data.get(index31) * data.get(index02) * data.get(index23) -
                data.get(index30) * data.get(index01) * data.get(index12) * data.get(index23) +
                data.get(index00) * data.get(index31) * data.get(index12) * data.get(index23) +
                data.get(index10) * data.get(index01) * data.get(index32) * data.get(index23) -
                data.get(index00) * data.get(index11) * data.get(index32) * data.get(index23) -
                data.get(index20) * data.get(index11) * data.get(index02) * data.get(index33) +
                data.get(index10) * data.get(index21) * data.get(index02) * data.get(index33) +
                data.get(index20) * data.get(index01) * data.get(index12) * data.get(index33) -
                data.get(index00) * data.get(index21) * data.get(index12) * data.get(index33) -
                data.get(index10) * data.get(index01) * data.get(index22) * data.get(index33) +
                data.get(index00) * data.get(index11) * data.get(index22) * data.get(index33)

        // Only an exact zero is rejected, and it is rejected before any cofactor is computed; any
        // nonzero determinant continues, however small.
        if (l_det == 0f) {
            throw RuntimeException("non-invertible matrix")
        }

        // m0 is the cofactor of element 0, built from elements 5-7, 9-11 and 13-15. For scale(2,
        // 3, 4), only its last term remains: 3 * 4 * 1 = 12.
        val m0 =
            data.get(9) * data.get(14) * data.get(7) - data.get(13) * data.get(10) * data.get(7) + data.get(
                13
            ) * data.get(6) * data.get(11) - data.get(
                5
            ) * data.get(14) * data.get(11) - data.get(9) * data.get(6) * data.get(15) + data.get(5) * data.get(
                10
            ) * data.get(15)
        // m4 is the cofactor of element 1, because it avoids elements 0-3 and 1, 5, 9, 13; storing
        // it at result[4] performs the adjugate's transpose.
        val m4 =
            data.get(12) * data.get(10) * data.get(7) - data.get(8) * data.get(14) * data.get(7) - data.get(12) * data.get(
                6
            ) * data.get(11) + data.get(4) * data.get(14) * data.get(11) + data.get(8) * data.get(6) * data.get(
                15
            ) - data.get(4) * data.get(10) * data.get(15)
        val m8 =
            data.get(8) * data.get(13) * data.get(7) - data.get(12) * data.get(9) * data.get(7) + data.get(12) * data.get(
                5
            ) * data.get(11) - data.get(4) * data.get(13) * data.get(11) - data.get(8) * data.get(5) * data.get(
                15
            ) + data.get(4) * data.get(9) * data.get(15)
        // m12 fills the result's x offset slot from the cofactor of element 3. For translate(1, 2,
        // 3), only -d12 * d5 * d10 remains, so m12 = -1 and the inverse moves points back by 1 in
        // x.
        val m12 =
            data.get(12) * data.get(9) * data.get(6) - data.get(8) * data.get(13) * data.get(6) - data.get(12) * data.get(
                5
            ) * data.get(10) + data.get(4) * data.get(13) * data.get(10) + data.get(8) * data.get(5) * data.get(
                14
            ) - data.get(4) * data.get(9) * data.get(14)
        // m1 is the cofactor of element 4 and avoids elements 4-7 and 0, 8, 12; the remaining m
        // values follow the same pattern.
        val m1 =
            data.get(13) * data.get(10) * data.get(3) - data.get(9) * data.get(14) * data.get(3) - data.get(13) * data.get(
                2
            ) * data.get(11) + data.get(1) * data.get(14) * data.get(11) + data.get(9) * data.get(2) * data.get(
                15
            ) - data.get(1) * data.get(10) * data.get(15)
        val m5 =
            data.get(8) * data.get(14) * data.get(3) - data.get(12) * data.get(10) * data.get(3) + data.get(12) * data.get(
                2
            ) * data.get(11) - data.get(0) * data.get(14) * data.get(11) - data.get(8) * data.get(2) * data.get(
                15
            ) + data.get(0) * data.get(10) * data.get(15)
        val m9 =
            data.get(12) * data.get(9) * data.get(3) - data.get(8) * data.get(13) * data.get(3) - data.get(12) * data.get(
                1
            ) * data.get(11) + data.get(0) * data.get(13) * data.get(11) + data.get(8) * data.get(1) * data.get(
                15
            ) - data.get(0) * data.get(9) * data.get(15)
        val m13 =
            data.get(8) * data.get(13) * data.get(2) - data.get(12) * data.get(9) * data.get(2) + data.get(12) * data.get(
                1
            ) * data.get(10) - data.get(0) * data.get(13) * data.get(10) - data.get(8) * data.get(1) * data.get(
                14
            ) + data.get(0) * data.get(9) * data.get(14)
        val m2 =
            data.get(5) * data.get(14) * data.get(3) - data.get(13) * data.get(6) * data.get(3) + data.get(13) * data.get(
                2
            ) * data.get(7) - data.get(1) * data.get(14) * data.get(7) - data.get(5) * data.get(2) * data.get(
                15
            ) + data.get(1) * data.get(6) * data.get(15)
        val m6 =
            data.get(12) * data.get(6) * data.get(3) - data.get(4) * data.get(14) * data.get(3) - data.get(12) * data.get(
                2
            ) * data.get(7) + data.get(0) * data.get(14) * data.get(7) + data.get(4) * data.get(2) * data.get(
                15
            ) - data.get(0) * data.get(6) * data.get(15)
        val m10 =
            data.get(4) * data.get(13) * data.get(3) - data.get(12) * data.get(
                5
            ) * data.get(3) + data.get(12) * data.get(1) * data.get(7) - data.get(0) * data.get(
                13
            ) * data.get(7) - data.get(4) * data.get(1) * data.get(15) + data.get(0) * data.get(
                5
            ) * data.get(15)
        val m14 =
            data.get(12) * data.get(5) * data.get(2) - data.get(4) * data.get(13) * data.get(2) - data.get(12) * data.get(
                1
            ) * data.get(6) + data.get(0) * data.get(13) * data.get(6) + data.get(4) * data.get(1) * data.get(
                14
            ) - data.get(0) * data.get(5) * data.get(14)
        val m3 =
            data.get(9) * data.get(6) * data.get(3) - data.get(5) * data.get(10) * data.get(3) - data.get(9) * data.get(
                2
            ) * data.get(7) + data.get(1) * data.get(10) * data.get(7) + data.get(5) * data.get(2) * data.get(
                11
            ) - data.get(1) * data.get(6) * data.get(11)
        val m7 =
            data.get(4) * data.get(10) * data.get(3) - data.get(8) * data.get(6) * data.get(3) + data.get(8) * data.get(
                2
            ) * data.get(7) - data.get(0) * data.get(10) * data.get(7) - data.get(4) * data.get(2) * data.get(
                11
            ) + data.get(0) * data.get(6) * data.get(11)
        val m11 =
            data.get(8) * data.get(5) * data.get(3) - data.get(4) * data.get(9) * data.get(3) - data.get(8) * data.get(
                1
            ) * data.get(7) + data.get(0) * data.get(9) * data.get(7) + data.get(4) * data.get(1) * data.get(
                11
            ) - data.get(0) * data.get(5) * data.get(11)
        // m15 is the cofactor of element 15, the 3x3 determinant of elements 0-2, 4-6 and 8-10,
        // which equals 24 for scale(2, 3, 4).
        val m15 =
            data.get(4) * data.get(9) * data.get(2) - data.get(8) * data.get(
                5
            ) * data.get(2) + data.get(8) * data.get(1) * data.get(6) - data.get(0) * data.get(
                9
            ) * data.get(6) - data.get(4) * data.get(1) * data.get(10) + data.get(0) * data.get(
                5
            ) * data.get(10)

        // One division followed by 16 multiplications. For scale(2, 3, 4), inv_det = 1 / 24, so
        // result[0] = 12 / 24 = 0.5 and result[5] = 8 / 24 = 1/3.
        val inv_det = 1 / l_det
        val result = FloatArray(16)
        result[0] = m0 * inv_det
        result[1] = m1 * inv_det
        result[2] = m2 * inv_det
        result[3] = m3 * inv_det
        result[4] = m4 * inv_det
        result[5] = m5 * inv_det
        result[6] = m6 * inv_det
        result[7] = m7 * inv_det
        result[8] = m8 * inv_det
        result[9] = m9 * inv_det
        result[10] = m10 * inv_det
        result[11] = m11 * inv_det
        result[12] = m12 * inv_det
        result[13] = m13 * inv_det
        result[14] = m14 * inv_det
        result[15] = m15 * inv_det
        return Matrix4f(floatBufferOf(*result))
    }

    companion object {
        /**
         * indexXY names element (row X, column Y) at Y * 4 + X, so the first digit steps by 1 and
         * the second by 4; index03 is 12, the x offset, and index30 is 3, the first projective
         * entry.
         */
        private val index00 = 0 * 4 + 0
        private val index10 = 0 * 4 + 1
        private val index20 = 0 * 4 + 2
        private val index30 = 0 * 4 + 3

        private val index01 = 1 * 4 + 0
        private val index11 = 1 * 4 + 1
        private val index21 = 1 * 4 + 2
        private val index31 = 1 * 4 + 3

        private val index02 = 2 * 4 + 0
        private val index12 = 2 * 4 + 1
        private val index22 = 2 * 4 + 2
        private val index32 = 2 * 4 + 3

        private val index03 = 3 * 4 + 0
        private val index13 = 3 * 4 + 1
        private val index23 = 3 * 4 + 2
        private val index33 = 3 * 4 + 3

        /**
         * Created once when the companion is initialized and shared by every caller, whereas the
         * factories below build a new matrix on each call.
         */
        val IDENTITY: Matrix4f = byIndex(Matrix4fCompanionIDENTITYClosure)
        /**
         * Builds the buffer through the FloatBuffer helper with factory wrapped in
         * Matrix4fCompanionByIndexClosure; the constructor then checks that the resulting capacity
         * is 16.
         */
        fun byIndex(factory: (Int) -> Float) = Matrix4f(FloatBuffer(16, Matrix4fCompanionByIndexClosure(factory)))

        /**
         * The vararg array reaches byIndex through Matrix4fCompanionFromValuesClosure. The count
         * of values is not checked here, only the capacity of the buffer the constructor receives.
         */
        fun fromValues(vararg values: Float) = byIndex(Matrix4fCompanionFromValuesClosure(values))

        /**
         * The last group of four arguments holds the offset, as in the slots 12 to 14 that compose
         * writes. The trailing 1 keeps rw at 1 in transform.
         */
        fun translate(value: Vector3f): Matrix4f {
            return fromValues(
                1f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f,
                0f, 0f, 1f, 0f,
                value.x, value.y, value.z, 1f,
            )
        }

        /**
         * Sets only the diagonal: scale(2, 3, 4) maps (1, 1, 1) to (2, 3, 4). A zero factor makes
         * the determinant 0, so inverse throws.
         */
        fun scale(value: Vector3f): Matrix4f {
            return fromValues(
                value.x, 0f, 0f, 0f,
                0f, value.y, 0f, 0f,
                0f, 0f, value.z, 0f,
                0f, 0f, 0f, 1f,
            )
        }

        /**
         * Builds translation · rotation · scale in one pass: points are scaled first, then
         * rotated, then moved. Example: rotation (0, 0, 0, 1), scale (2, 3, 4) and translate (5,
         * 6, 7) give diagonal entries 2, 3 and 4 and offset (5, 6, 7), so (1, 1, 1) maps to (7, 9,
         * 11).
         */
        fun compose(
            translate: Vector3f,
            scale: Vector3f,
            rotation: Quaternionf,
        ): Matrix4f {
            // These products feed the quaternion-to-matrix formula, which gives a pure rotation
            // only when x² + y² + z² + w² is 1.
            val xx = rotation.x * rotation.x
            val yy = rotation.y * rotation.y
            val zz = rotation.z * rotation.z
            val xy = rotation.x * rotation.y
            val zw = rotation.z * rotation.w
            val zx = rotation.z * rotation.x
            val yw = rotation.y * rotation.w
            val yz = rotation.y * rotation.z
            val xw = rotation.x * rotation.w

            return Matrix4f(
                floatBufferOf(*FloatArray(16).also {
                    // Each group of three is one rotated axis times its scale factor: elements 0-2
                    // by scale.x, 4-6 by scale.y and 8-10 by scale.z.
                    it[0] = (1 - 2 * (yy + zz)) * scale.x
                    it[1] = (2 * (xy + zw)) * scale.x
                    it[2] = (2 * (zx - yw)) * scale.x
                    // Elements 3, 7 and 11 are 0 and element 15 is 1, so transform's rw stays 1.
                    it[3] = 0f

                    it[4] = (2 * (xy - zw)) * scale.y
                    it[5] = (1 - 2 * (zz + xx)) * scale.y
                    it[6] = (2 * (yz + xw)) * scale.y
                    it[7] = 0f

                    it[8] = (2 * (zx + yw)) * scale.z
                    it[9] = (2 * (yz - xw)) * scale.z
                    it[10] = (1 - 2 * (yy + xx)) * scale.z
                    it[11] = 0f

                    it[12] = translate.x
                    it[13] = translate.y
                    it[14] = translate.z
                    it[15] = 1f
                })
            )
        }

        /*
        Orthographic
         */
        fun orthographic(
            left: Float,
            right: Float,
            bottom: Float,
            top: Float,
            near: Float,
            far: Float
        ): Matrix4f {
            // Maps x from left..right, y from bottom..top and z from -near..-far onto -1..1.
            // Example: left = 0 and right = 4 give element 0 = 0.5 and tx = -1, so x = 0 maps to
            // -1 and x = 4 maps to 1. Equal bounds divide by zero and yield infinite or NaN
            // entries.
            val tx: Float = -(right + left) / (right - left)
            val ty: Float = -(top + bottom) / (top - bottom)
            val tz: Float = -(far + near) / (far - near)

            return Matrix4f(
                floatBufferOf(*FloatArray(16).also {
                    it[0] = 2f / (right - left)
                    it[1] = 0f
                    it[2] = 0f
                    it[3] = 0f

                    it[4] = 0f
                    it[5] = 2f / (top - bottom)
                    it[6] = 0f
                    it[7] = 0f

                    it[8] = 0f
                    it[9] = 0f
                    // The negative sign flips z: z = -near maps to -1 and z = -far maps to +1.
                    it[10] = -2f / (far - near)
                    it[11] = 0f

                    it[12] = tx
                    it[13] = ty
                    it[14] = tz
                    it[15] = 1f
                })
            )
        }

        /*
        Projection matrix
         */

        fun frustum(
            left: Float,
            right: Float,
            bottom: Float,
            top: Float,
            near: Float,
            far: Float
        ): Matrix4f {
            // a and b shift an off-centre box back to the centre once the divide happens; both are
            // 0 when left = -right and bottom = -top.
            val a: Float = (right + left) / (right - left)
            val b: Float = (top + bottom) / (top - bottom)
            val c: Float = -(far + near) / (far - near)
            // With near = 1 and far = 3, c = -2 and d = -3. At z = -1, the clip z is 2 - 3 = -1
            // with w = 1, giving -1; at z = -3, it is 6 - 3 = 3 with w = 3, giving 1.
            val d: Float = -(2f * far * near) / (far - near)
            return Matrix4f(
                floatBufferOf(*FloatArray(16).also {
                    it[0] = 2f * near / (right - left)
                    it[1] = 0f
                    it[2] = 0f
                    it[3] = 0f

                    it[4] = 0f
                    it[5] = 2f * near / (top - bottom)
                    it[6] = 0f
                    it[7] = 0f

                    it[8] = a
                    it[9] = b
                    it[10] = c
                    // Element 11 = -1 and element 15 = 0 make transform's w equal to -z, which
                    // produces the perspective divide.
                    it[11] = -1f

                    it[12] = 0f
                    it[13] = 0f
                    it[14] = d
                    it[15] = 0f
                })
            )
        }

        fun perspective(fovy: Float, aspect: Float, near: Float, far: Float): Matrix4f {
            // Converts degrees to radians, halves the angle and takes the cotangent in double
            // before narrowing to float. fovy = 90 gives tan 45° = 1, so fov = 1; fovy = 0 makes
            // the division return infinity.
            val fov = (1.0 / Math.tan((fovy * Math.PI / 180) / 2)).toFloat()
            return Matrix4f(
                floatBufferOf(*FloatArray(16).also {
                    // Dividing by aspect narrows x: with fov = 1 and aspect = 2, element 0 is 0.5.
                    it[0] = fov / aspect; it[1] = 0f; it[2] = 0f; it[3] = 0f
                    it[4] = 0f; it[5] = fov; it[6] = 0f; it[7] = 0f
                    // These depth terms equal frustum's c and d, so the result matches a symmetric
                    // frustum with top = near * tan(fovy / 2).
                    it[8] = 0f; it[9] = 0f; it[10] = (far + near) / (near - far); it[11] = -1f
                    it[12] = 0f; it[13] = 0f; it[14] = (2f * far * near) / (near - far); it[15] = 0f
                })
            )
        }


        /**
         * Each axis is spread across the first three groups at one position, so transform(v)
         * returns (v·xAxis, v·yAxis, v·zAxis), the coordinates of v in those axes when the axes
         * are orthonormal.
         */
        fun createByAxis(xAxis: Vector3f, yAxis: Vector3f, zAxis: Vector3f): Matrix4f {
            return fromValues(
                xAxis.x, yAxis.x, zAxis.x, 0f,
                xAxis.y, yAxis.y, zAxis.y, 0f,
                xAxis.z, yAxis.z, zAxis.z, 0f,
                0f, 0f, 0f, 1f,
            )
        }

        /**
         * Gives the same sixteen values that compose writes for scale (1, 1, 1) and a zero offset.
         * Example: (0, 0, sin 45°, cos 45°) sets element 0 to 0, element 1 to 1 and element 4 to
         * -1, so transform rotates (1, 0, 0) onto (0, 1, 0).
         */
        fun fromQuaternion(quaternion: Quaternionf): Matrix4f {
            val xx = quaternion.x * quaternion.x
            val yy = quaternion.y * quaternion.y
            val zz = quaternion.z * quaternion.z
            val xy = quaternion.x * quaternion.y
            val zw = quaternion.z * quaternion.w
            val zx = quaternion.z * quaternion.x
            val yw = quaternion.y * quaternion.w
            val yz = quaternion.y * quaternion.z
            val xw = quaternion.x * quaternion.w

            return fromValues(
                1 - 2 * (yy + zz), 2 * (xy + zw), 2 * (zx - yw), 0f,
                2 * (xy - zw), 1 - 2 * (zz + xx), 2 * (yz + xw), 0f,
                2 * (zx + yw), 2 * (yz - xw), 1 - 2 * (yy + xx), 0f,
                0f, 0f, 0f, 1f,
            )
        }
    }
}
