/*
 * An immutable, serializable four-component float vector. Every operation returns a new instance.
 * Arithmetic and min/max work componentwise. Comparisons hold only when all four components agree.
 * Conversions produce Vector4i, Vector3f swizzles and a Quaternionf over the same components.
 */
package fenrador.math.types

import fenrador.math.function.ceilToInt
import fenrador.math.function.toPrecision
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlin.math.sqrt
import kotlinx.serialization.Serializable

@Serializable
data class Vector4f(val x: Float, val y: Float, val z: Float, val w: Float) {
	/**
	 * The no-argument form goes through the single-value constructor, so it yields (0, 0, 0, 0).
	 */
	constructor() : this(0f)

	constructor(i: Float) : this(i, i, i, i)

	/**
	 * Each axis property keeps one component and zeroes the rest, e.g. (1, 2, 3, 4).XAxis is (1,
	 * 0, 0, 0).
	 */
	val XAxis get() = Vector4f(x, 0f, 0f, 0f)
	val YAxis get() = Vector4f(0f, y, 0f, 0f)
	val ZAxis get() = Vector4f(0f, 0f, z, 0f)
	val WAxis get() = Vector4f(0f, 0f, 0f, w)

	/**
	 * A product of all four components, so it comes out negative when an odd number of them are
	 * negative.
	 */
	fun volume() = x * y * z * w
	fun lengthOne() = abs(x) + abs(y) + abs(z) + abs(w)
	fun lengthSquared() = x * x + y * y + z * z + w * w
	/**
	 * The square root is taken in Float and only then widened, so the Double carries no extra
	 * precision.
	 */
	fun length() = sqrt(lengthSquared()).toDouble()
	fun lengthInf() = maxOf(abs(x), abs(y), abs(z), abs(w))
	val quaternion
		get() = Quaternionf(x, y, z, w)

	fun absoluteMinimum() = minOf(abs(x), abs(y), abs(z), abs(w))
	fun absoluteMaximum() = maxOf(abs(x), abs(y), abs(z), abs(w))
	val sign get() = Vector4f(x.sign, y.sign, z.sign, w.sign)
	val absoluteValue get() = Vector4f(abs(x), abs(y), abs(z), abs(w))

	infix fun dot(value: Vector4f) = x * value.x + y * value.y + z * value.z + w * value.w

	infix fun upper(other: Vector4f) = Vector4f(max(x, other.x), max(y, other.y), max(z, other.z), max(w, other.w))
	infix fun lower(other: Vector4f) = Vector4f(min(x, other.x), min(y, other.y), min(z, other.z), min(w, other.w))
	/**
	 * Raises each component to min, then lowers it to max; with x = 5, min 0 and max 3, upper
	 * keeps 5 and lower gives 3. Where min exceeds max, max wins.
	 */
	fun clamp(min: Vector4f, max: Vector4f) = upper(min) lower (max)

	operator fun div(value: Float) = Vector4f(x / value, y / value, z / value, w / value)
	operator fun times(value: Float) = Vector4f(x * value, y * value, z * value, w * value)
	operator fun rem(value: Float) = Vector4f(x % value, y % value, z % value, w % value)
	operator fun unaryMinus() = Vector4f(-x, -y, -z, -w)
	operator fun plus(position: Vector4f) = Vector4f(x + position.x, y + position.y, z + position.z, w + position.w)
	operator fun minus(position: Vector4f) = Vector4f(x - position.x, y - position.y, z - position.z, w - position.w)
	operator fun times(value: Vector4f) = Vector4f(x * value.x, y * value.y, z * value.z, w * value.w)
	operator fun div(value: Vector4f) = Vector4f(x / value.x, y / value.y, z / value.z, w / value.w)
	operator fun rem(value: Vector4f) = Vector4f(x % value.x, y % value.y, z % value.z, w % value.w)

	/**
	 * Not a total order: (1, 5, 0, 0) versus (2, 3, 0, 0) is neither greater nor less.
	 */
	infix fun greater(other: Vector4f) = x > other.x && y > other.y && z > other.z && w > other.w
	infix fun greaterOrEq(other: Vector4f) = x >= other.x && y >= other.y && z >= other.z && w >= other.w
	infix fun less(other: Vector4f) = x < other.x && y < other.y && z < other.z && w < other.w
	infix fun lessOrEq(other: Vector4f) = x <= other.x && y <= other.y && z <= other.z && w <= other.w

	/**
	 * A zero vector divides by 0 here, giving NaN in every component.
	 */
	fun normalize() = div(length().toFloat())

	/**
	 * toInt truncates toward zero, so -1.7 becomes -1, while roundToVector4i gives -2.
	 */
	fun toVector4i() = Vector4i(x.toInt(), y.toInt(), z.toInt(), w.toInt())

	/**
	 * roundToInt rounds halves upward, so -2.5 becomes -2, and it throws on NaN.
	 */
	fun round() = Vector4f(x.roundToInt().toFloat(), y.roundToInt().toFloat(), z.roundToInt().toFloat(), w.roundToInt().toFloat())
	fun roundToVector4i() = Vector4i(x.roundToInt(), y.roundToInt(), z.roundToInt(), w.roundToInt())
	fun ceilToVector4i() = Vector4i(x.ceilToInt(), y.ceilToInt(), z.ceilToInt(), w.ceilToInt())

	fun toPrecision(precision: Int): String {
		return "${x.toPrecision(precision)}; ${y.toPrecision(precision)}; ${z.toPrecision(precision)}; ${w.toPrecision(precision)}"
	}

	fun isFinite() = x.isFinite() && y.isFinite() && z.isFinite() && w.isFinite()

	val XYZ get() = Vector3f(x, y, z)
	val XYW get() = Vector3f(x, y, w)
	val XZW get() = Vector3f(x, z, w)
	val YZW get() = Vector3f(y, z, w)

	companion object {
		val NaN = Vector4f(Float.NaN)
		val ZERO = Vector4f(0f)
		val HALF = Vector4f(0.5f)
		val ONE = Vector4f(1f)
		// XYZW refers to the same instance as ONE.
		val XYZW = ONE
		val X = Vector4f(1f, 0f, 0f, 0f)
		val Y = Vector4f(0f, 1f, 0f, 0f)
		val Z = Vector4f(0f, 0f, 1f, 0f)
		val W = Vector4f(0f, 0f, 0f, 1f)
	}

	override fun toString(): String {
		return "V4f(x=${x.toPrecision(2)}, y=${y.toPrecision(2)}, z=${z.toPrecision(2)}, w=${w.toPrecision(2)})"
	}
}
