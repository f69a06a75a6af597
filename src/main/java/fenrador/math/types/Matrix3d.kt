/*
 * Holds a 3x3 double matrix in a 9-element DoubleBuffer, stored as described in the class comment.
 * It supports multiplication, transpose, determinant and inverse, plus conversion to Matrix3f.
 * Every operation reads through absolute buffer indices and builds a new matrix, so the receiver's
 * data is never written. The init block rejects any buffer whose capacity is not 9.
 */
package fenrador.math.types

import fenrador.math.DoubleBuffer
import fenrador.math.doubleBufferOf
import fenrador.math.mapToFloat
import java.nio.DoubleBuffer

/**
 *  Matrix 3x3 of Doubles
 *
 *  Element (x, y) is stored at raw index x + y * 3
 */
data class Matrix3d(val data: DoubleBuffer) {
	/**
	 * These are the raw buffer positions of element (x, y), computed as x + y * 3. For example,
	 * indexX2Y1 is 2 + 1 * 3 = 5.
	 */
	companion object {
		private val indexX0Y0 = 0
		private val indexX1Y0 = 1
		private val indexX2Y0 = 2
		private val indexX0Y1 = 3
		private val indexX1Y1 = 4
		private val indexX2Y1 = 5
		private val indexX0Y2 = 6
		private val indexX1Y2 = 7
		private val indexX2Y2 = 8

		/**
		 * index % 4 == 0 picks out positions 0, 4 and 8, which are the diagonal.
		 */
		val IDENTITY = Matrix3d.byIndex { index ->
			if (index % 4 == 0) {
				1.0
			} else {
				0.0
			}
		}

		fun byIndex(factory: (Int) -> Double): Matrix3d {
			return Matrix3d(DoubleBuffer(9, factory))
		}

		/**
		 * Values fill the matrix in raw index order. Missing trailing values become 0.0, and any
		 * values past the ninth are ignored.
		 */
		fun fromValues(vararg values: Double): Matrix3d {
			return byIndex { index ->
				if (index < values.size) {
					values[index]
				} else {
					0.0
				}
			}
		}

		/**
		 * The scale factors go on the diagonal at positions 0, 4 and 8.
		 */
		fun scale(value: Vector3d): Matrix3d {
			return fromValues(
				value.x,
				0.0,
				0.0,
				0.0,
				value.y,
				0.0,
				0.0,
				0.0,
				value.z
			)
		}
	}

	init {
		if (data.capacity() != 9) {
			throw Error("Source expected 9 elements, but actual ${data.capacity()}")
		}
	}

	operator fun get(x: Int, y: Int): Double {
		// For example, get(2, 1) reads raw position 5.
		return data[x + y * 3]
	}

	operator fun get(index: Int): Double {
		return data[index]
	}

	/**
	 * Element (x, y) of the result is the sum over k of A(k, y) * B(x, k), which is the usual
	 * product this · other with y as the row. Absolute put calls leave the buffer position at 0,
	 * so all 9 results stay visible to readers and to equals.
	 */
	operator fun times(other: Matrix3d): Matrix3d {

		val A = data
		val B = other.data

		val target = DoubleBuffer(9)

		target.put(
			0 + 0 * 3,
			A[indexX0Y0] * B[indexX0Y0] + A[indexX1Y0] * B[indexX0Y1] + A[indexX2Y0] * B[indexX0Y2],
		)
		target.put(
			1 + 0 * 3,
			A[indexX0Y0] * B[indexX1Y0] + A[indexX1Y0] * B[indexX1Y1] + A[indexX2Y0] * B[indexX1Y2],
		)
		target.put(
			2 + 0 * 3,
			A[indexX0Y0] * B[indexX2Y0] + A[indexX1Y0] * B[indexX2Y1] + A[indexX2Y0] * B[indexX2Y2],
		)

		target.put(
			0 + 1 * 3,
			A[indexX0Y1] * B[indexX0Y0] + A[indexX1Y1] * B[indexX0Y1] + A[indexX2Y1] * B[indexX0Y2],
		)
		target.put(
			1 + 1 * 3,
			A[indexX0Y1] * B[indexX1Y0] + A[indexX1Y1] * B[indexX1Y1] + A[indexX2Y1] * B[indexX1Y2],
		)
		target.put(
			2 + 1 * 3,
			A[indexX0Y1] * B[indexX2Y0] + A[indexX1Y1] * B[indexX2Y1] + A[indexX2Y1] * B[indexX2Y2],
		)

		target.put(
			0 + 2 * 3,
			A[indexX0Y2] * B[indexX0Y0] + A[indexX1Y2] * B[indexX0Y1] + A[indexX2Y2] * B[indexX0Y2],
		)
		target.put(

			1 + 2 * 3,
			A[indexX0Y2] * B[indexX1Y0] + A[indexX1Y2] * B[indexX1Y1] + A[indexX2Y2] * B[indexX1Y2],
		)
		target.put(
			2 + 2 * 3,
			A[indexX0Y2] * B[indexX2Y0] + A[indexX1Y2] * B[indexX2Y1] + A[indexX2Y2] * B[indexX2Y2],
		)

		return Matrix3d(target)
	}

	fun toMatrix3f(): Matrix3f {
		return Matrix3f(data.mapToFloat())
	}

	/**
	 * java.nio buffer equality compares only the elements from position to limit, so the result
	 * depends on both buffers' positions as well as their contents.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || this::class != other::class) return false

		other as Matrix3d

		if (data != other.data) return false

		return true
	}

	override fun hashCode(): Int {
		// A buffer's hash is computed from its remaining elements, which keeps it consistent with
		// equals.
		return data.hashCode()
	}

	/**
	 * Output position x + y * 3 takes element (y, x). For example, position 1 receives data[3],
	 * which is element (0, 1).
	 */
	fun transpose(): Matrix3d {
		return Matrix3d(
			doubleBufferOf(
				data[indexX0Y0],
				data[indexX0Y1],
				data[indexX0Y2],

				data[indexX1Y0],
				data[indexX1Y1],
				data[indexX1Y2],

				data[indexX2Y0],
				data[indexX2Y1],
				data[indexX2Y2],
			)
		)
	}

	/**
	 * This is the rule of Sarrus over raw positions. A determinant is unchanged by transposition,
	 * so the result is the same whichever index is read as the row.
	 */
	fun determinant(): Double {
		return data[0] * data[4] * data[8] +
				data[3] * data[7] * data[2] +
				data[6] * data[1] * data[5] -
				data[0] * data[7] * data[5] -
				data[3] * data[1] * data[8] -
				data[6] * data[4] * data[2]
	}

	/**
	 * The result is the adjugate scaled by 1/det. Only an exact 0.0 determinant is rejected. For
	 * example, scale(2, 4, 8) has det 64, and its inverse has diagonal 0.5, 0.25, 0.125.
	 */
	fun inverse(): Matrix3d {
		val det = determinant()

		if (det == 0.0) {
			throw Error("Can't invert a singular matrix")
		}

		val invDet = 1.0 / det

		return Matrix3d(
			doubleBufferOf(
				invDet * (data[4] * data[8] - data[5] * data[7]),
				invDet * (data[2] * data[7] - data[1] * data[8]),
				invDet * (data[1] * data[5] - data[2] * data[4]),

				invDet * (data[5] * data[6] - data[3] * data[8]),
				invDet * (data[0] * data[8] - data[2] * data[6]),
				invDet * (data[2] * data[3] - data[0] * data[5]),

				invDet * (data[3] * data[7] - data[4] * data[6]),
				invDet * (data[1] * data[6] - data[0] * data[7]),
				invDet * (data[0] * data[4] - data[1] * data[3])
			)
		)
	}
}
