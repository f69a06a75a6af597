/*
 * Holds an immutable four-component integer vector and its arithmetic. Every operator and helper
 * builds a new instance from per-component Int math, so results follow Kotlin Int rules, including
 * wrap-around on overflow. Comparisons require all four components to satisfy the test, and
 * conversions and swizzles copy components into the float, double and three-component types.
 */
package fenrador.math.types

import kotlinx.serialization.Serializable
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import kotlin.math.sqrt

@Serializable
data class Vector4i(val x: Int, val y: Int, val z: Int, val w: Int) {
	/**
	 * Delegates through the single-value constructor, so the result has all four components set to
	 * zero.
	 */
	constructor() : this(0)
	constructor(i: Int) : this(i, i, i, i)

	val xAxis: Vector4i get() = Vector4i(x, 0, 0, 0)
	val yAxis: Vector4i get() = Vector4i(0, y, 0, 0)
	val zAxis: Vector4i get() = Vector4i(0, 0, z, 0)
	val wAxis: Vector4i get() = Vector4i(0, 0, 0, w)


	/**
	 * Multiplies the four components, so any zero component gives zero, and an odd count of
	 * negative components gives a negative result.
	 */
	fun volume() = x * y * z * w
	fun lengthOne(): Int = abs(x) + abs(y) + abs(z) + abs(w)
	/**
	 * Squares are summed in Int before conversion to Double, so any overflow happens before the
	 * square root is taken.
	 */
	fun length() = sqrt((x * x + y * y + z * z + w * w).toDouble())
	fun lengthInf(): Int = maxOf(abs(x), abs(y), abs(z), abs(w))

	fun lengthSquared(): Int = x * x + y * y + z * z + w * w
	fun absoluteMinimum(): Int = minOf(abs(x), abs(y), abs(z), abs(w))
	fun absoluteMaximum(): Int = maxOf(abs(x), abs(y), abs(z), abs(w))

	/**
	 * Each component becomes -1, 0 or 1; for example (-4, 0, 9, -1) gives (-1, 0, 1, -1).
	 */
	val sign: Vector4i get() = Vector4i(x.sign, y.sign, z.sign, w.sign)
	val absoluteValue: Vector4i get() = Vector4i(abs(x), abs(y), abs(z), abs(w))

	fun dot(value: Vector4i): Int {
		return x * value.x + y * value.y + z * value.z + w * value.w
	}

	fun upper(other: Vector4i): Vector4i {
		return Vector4i(max(x, other.x), max(y, other.y), max(z, other.z), max(w, other.w))
	}

	fun lower(other: Vector4i): Vector4i {
		return Vector4i(min(x, other.x), min(y, other.y), min(z, other.z), min(w, other.w))
	}

	/**
	 * Raises to min first, then lowers to max, so max wins where they cross: x=5, min=7, max=3
	 * gives 7, then 3.
	 */
	fun clamp(min: Vector4i, max: Vector4i): Vector4i {
		return upper(min).lower(max)
	}

	operator fun plus(position: Vector4i): Vector4i {
		return Vector4i(x + position.x, y + position.y, z + position.z, w + position.w)
	}

	operator fun minus(position: Vector4i): Vector4i {
		return Vector4i(x - position.x, y - position.y, z - position.z, w - position.w)
	}


	/**
	 * Integer division truncates toward zero, so -7 / 2 gives -3, and a zero divisor throws
	 * ArithmeticException.
	 */
	operator fun div(value: Int): Vector4i {
		return Vector4i(x / value, y / value, z / value, w / value)
	}

	operator fun div(value: Vector4i): Vector4i {
		return Vector4i(x / value.x, y / value.y, z / value.z, w / value.w)
	}


	operator fun times(value: Int): Vector4i {
		return Vector4i(x * value, y * value, z * value, w * value)
	}

	operator fun times(value: Vector4i): Vector4i {
		return Vector4i(x * value.x, y * value.y, z * value.z, w * value.w)
	}

	operator fun unaryMinus(): Vector4i {
		return Vector4i(-x, -y, -z, -w)
	}

	operator fun rem(value: Vector4i): Vector4i {
		// The remainder takes the dividend's sign, so -7 % 3 gives -1.
		return Vector4i(x % value.x, y % value.y, z % value.z, w % value.w)
	}

	operator fun rem(value: Int): Vector4i {
		return Vector4i(x % value, y % value, z % value, w % value)
	}

	/**
	 * All four must hold, so greater and lessOrEq can both be false: (2,0,0,0) against ZERO fails
	 * both.
	 */
	fun greater(other: Vector4i): Boolean {
		return x > other.x && y > other.y && z > other.z && w > other.w
	}

	fun greaterOrEq(other: Vector4i): Boolean {
		return x >= other.x && y >= other.y && z >= other.z && w >= other.w
	}

	fun less(other: Vector4i): Boolean {
		return x < other.x && y < other.y && z < other.z && w < other.w
	}

	fun lessOrEq(other: Vector4i): Boolean {
		return x <= other.x && y <= other.y && z <= other.z && w <= other.w
	}

	fun toVector4f(): Vector4f {
		return Vector4f(x.toFloat(), y.toFloat(), z.toFloat(), w.toFloat())
	}

	fun toVector4d(): Vector4d {
		return Vector4d(x.toDouble(), y.toDouble(), z.toDouble(), w.toDouble())
	}

	val XYZ: Vector3i get() = Vector3i(x, y, z)
	val XYW: Vector3i get() = Vector3i(x, y, w)
	val XZW: Vector3i get() = Vector3i(x, z, w)
	val YZW: Vector3i get() = Vector3i(y, z, w)

	override fun toString(): String {
		return "V4i($x, $y, $z, $w)"
	}

	companion object {
		val ZERO = Vector4i(0)
		val ONE = Vector4i(1)
		/**
		 * Points to the same instance as ONE.
		 */
		val XYZW = ONE
		val X = Vector4i(1, 0, 0, 0)
		val Y = Vector4i(0, 1, 0, 0)
		val Z = Vector4i(0, 0, 1, 0)
		val W = Vector4i(0, 0, 0, 1)
	}
}
