/*
 * Immutable 3D vector of doubles with arithmetic, norms, comparisons and conversions. Every
 * operation builds a new Vector3d instead of changing the receiver. Arithmetic operators work per
 * component, so times and div with another vector give per-axis products and quotients, not dot or
 * cross products. Comparisons require all three axes to agree, norms come in L1, Euclidean and max
 * forms, and conversions produce floats, ints, 2D projections or a 4D vector. The class is
 * serializable through kotlinx.serialization from its three constructor fields.
 */
package fenrador.math.types

import fenrador.math.function.ceilToInt
import fenrador.math.function.clamp
import fenrador.math.function.toPrecision
import kotlinx.serialization.Serializable
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlin.math.sqrt

@Serializable
data class Vector3d(val x: Double, val y: Double, val z: Double) {
	constructor() : this(0.0)
	/**
	 * Fills all three axes with i; the no-argument constructor goes through here to get the zero
	 * vector.
	 */
	constructor(i: Double) : this(i, i, i)

	/**
	 * Each axis getter keeps one component and zeroes the others, so (2,3,4).yAxis is (0,3,0).
	 */
	val xAxis: Vector3d get() = Vector3d(x, 0.0, 0.0)
	val yAxis: Vector3d get() = Vector3d(0.0, y, 0.0)
	val zAxis: Vector3d get() = Vector3d(0.0, 0.0, z)

	/**
	 * Volume for right-angled cube
	 */
	fun volume(): Double {
		// The product is signed: (2,-3,1) gives -6, so callers wanting a size need absoluteValue
		// first.
		return x * y * z
	}

	fun lengthOne(): Double {
		return abs(x) + abs(y) + abs(z)
	}

	fun length(): Double {
		return sqrt(x * x + y * y + z * z)
	}

	fun lengthInf(): Double {
		// Gives the same result as absoluteMaximum.
		return max(abs(x), max(abs(y), abs(z)))
	}

	fun lengthSquared(): Double {
		return x * x + y * y + z * z
	}

	fun absoluteMinimum(): Double {
		return min(abs(x), min(abs(y), abs(z)))
	}

	fun absoluteMaximum(): Double {
		return max(abs(x), max(abs(y), abs(z)))
	}

	val sign: Vector3d get() = Vector3d(sign(x), sign(y), sign(z))
	val absoluteValue: Vector3d get() = Vector3d(abs(x), abs(y), abs(z))
	infix fun dot(value: Vector3d): Double {
		return x * value.x + y * value.y + z * value.z
	}

	infix fun upper(other: Vector3d): Vector3d = Vector3d(max(x, other.x), max(y, other.y), max(z, other.z))
	infix fun lower(other: Vector3d): Vector3d = Vector3d(min(x, other.x), min(y, other.y), min(z, other.z))
	fun clamp(min: Vector3d, max: Vector3d): Vector3d {
		// Raises each axis to min, then lowers it to max; with x=5, min 0 and max 3 that gives 3.
		// Where min exceeds max on an axis, max wins.
		return upper(min).lower(max)
	}

	infix operator fun plus(position: Vector3d): Vector3d {
		return Vector3d(x + position.x, y + position.y, z + position.z)
	}

	infix operator fun minus(position: Vector3d): Vector3d {
		return Vector3d(x - position.x, y - position.y, z - position.z)
	}

	infix operator fun div(value: Double): Vector3d {
		return Vector3d(x / value, y / value, z / value)
	}

	infix operator fun div(value: Vector3d): Vector3d {
		return Vector3d(x / value.x, y / value.y, z / value.z)
	}

	infix operator fun times(value: Double): Vector3d {
		return Vector3d(x * value, y * value, z * value)
	}

	infix operator fun times(value: Vector3d): Vector3d {
		return Vector3d(x * value.x, y * value.y, z * value.z)
	}

	operator fun unaryMinus(): Vector3d {
		return times(-1.0)
	}

	infix operator fun rem(value: Vector3d): Vector3d {
		// Kotlin's % keeps the dividend's sign, so -1.0 % 3.0 is -1.0, not 2.0.
		return Vector3d(x % value.x, y % value.y, z % value.z)
	}

	infix operator fun rem(value: Double): Vector3d {
		return Vector3d(x % value, y % value, z % value)
	}

	fun greater(other: Vector3d): Boolean {
		// All axes must pass, so (1,2,3) and (2,1,3) are neither greater nor less than each other.
		return x > other.x && y > other.y && z > other.z
	}

	fun greaterOrEq(other: Vector3d): Boolean {
		return x >= other.x && y >= other.y && z >= other.z
	}

	fun less(other: Vector3d): Boolean {
		return x < other.x && y < other.y && z < other.z
	}

	fun lessOrEq(other: Vector3d): Boolean {
		return x <= other.x && y <= other.y && z <= other.z
	}

	fun normalize(): Vector3d {
		val len = length()
		// A zero vector has length 0, giving 0/0 and NaN components.
		return Vector3d(x / len, y / len, z / len)
	}

	fun getQuaternion(): Quaterniond {
		return Quaterniond(x, y, z, 0.0)
	}

	fun toVector3f(): Vector3f {
		return Vector3f(x.toFloat(), y.toFloat(), z.toFloat())
	}

	fun toVector3i(): Vector3i {
		// toInt truncates toward zero and maps NaN to 0, so -1.7 becomes -1.
		return Vector3i(x.toInt(), y.toInt(), z.toInt())
	}

	fun round(): Vector3d {
		// roundToInt throws on NaN and rounds halves up, so -2.5 becomes -2.
		return Vector3d(x.roundToInt().toDouble(), y.roundToInt().toDouble(), z.roundToInt().toDouble())
	}

	fun roundToVector3i(): Vector3i {
		return Vector3i(x.roundToInt(), y.roundToInt(), z.roundToInt())
	}

	fun ceilToVector3i(): Vector3i {
		return Vector3i(ceilToInt(x), ceilToInt(y), ceilToInt(z))
	}

	infix fun cross(value: Vector3d): Vector3d {
		// Right-handed: X cross Y is (0*0-0*1, 0*0-1*0, 1*1-0*0), which is Z.
		return Vector3d(
			y * value.z - z * value.y,
			z * value.x - x * value.z,
			x * value.y - y * value.x
		)
	}

	fun toPrecision(precision: Int): String {
		return "${x.toPrecision(precision)}; ${y.toPrecision(precision)}; ${z.toPrecision(precision)}"
	}

	fun isFinite(): Boolean {
		return x.isFinite() && y.isFinite() && z.isFinite()
	}

	fun getXY(): Vector2d {
		return Vector2d(
			x,
			y
		)
	}

	fun getYZ(): Vector2d {
		return Vector2d(
			y,
			z
		)
	}

	fun getXZ(): Vector2d {
		return Vector2d(
			x,
			z
		)
	}

	fun expand(w: Double): Vector4d = Vector4d(x,y,z,w)

	companion object {
		val NaN = Vector3d(Double.NaN)
		val ZERO = Vector3d(0.0)
		val HALF = Vector3d(0.5)
		val ONE = Vector3d(1.0)
		// Refers to the same instance as ONE.
		val XYZ = ONE
		val X = Vector3d(1.0, 0.0, 0.0)
		val Y = Vector3d(0.0, 1.0, 0.0)
		val Z = Vector3d(0.0, 0.0, 1.0)
		val YZ = Vector3d(0.0, 1.0, 1.0)
		val XZ = Vector3d(1.0, 0.0, 1.0)
		val XY = Vector3d(1.0, 1.0, 0.0)
	}

	override fun toString(): String {
		// Always shows two decimal places, so two vectors can print alike yet differ in equals.
		return "V3d(x=${x.toPrecision(2)}, y=${y.toPrecision(2)}, z=${z.toPrecision(2)})"
	}
}

/**
 * Angle between the two vectors in radians, 0 to PI; the cosine is clamped so that rounding cannot
 * push it past ±1.
 */
fun getAngle(a: Vector3d, b: Vector3d): Double {
	return acos(clamp(a.dot(b) / (a.length() * b.length()), -1.0, 1.0))
}
