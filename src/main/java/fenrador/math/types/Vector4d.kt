/*
 * Immutable four-component double vector, serializable through kotlinx.serialization, whose
 * operations each build a new instance rather than mutating. Arithmetic operators, min/max and
 * clamping work componentwise. The norm helpers reduce the vector to a single Double. The
 * comparison predicates require their relation to hold in every component, so they do not form a
 * total order. The conversions project into Vector3d, Vector4f, Vector4i or Quaterniond, and the
 * companion object supplies shared constant vectors.
 */
package fenrador.math.types

import fenrador.math.function.ceilToInt
import fenrador.math.function.toPrecision
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlin.math.sqrt

import kotlinx.serialization.Serializable

@Serializable
data class Vector4d(val x: Double, val y: Double, val z: Double, val w: Double) {
    /**
     * Chains through the single-value constructor, giving (0, 0, 0, 0).
     */
    constructor() : this(0.0)
    constructor(i: Double) : this(i, i, i, i)

    /**
     * Each axis property keeps one component and zeroes the rest, e.g. (2, 3, 4, 5).yAxis is (0,
     * 3, 0, 0).
     */
    val xAxis: Vector4d get() = Vector4d(x, 0.0, 0.0, 0.0)
    val yAxis: Vector4d get() = Vector4d(0.0, y, 0.0, 0.0)
    val zAxis: Vector4d get() = Vector4d(0.0, 0.0, z, 0.0)
    val wAxis: Vector4d get() = Vector4d(0.0, 0.0, 0.0, w)

    fun volume(): Double {
        return x * y * z * w
    }

    /**
     * Manhattan (L1) norm: (1, -2, 3, -4) gives 1 + 2 + 3 + 4 = 10.
     */
    fun lengthOne(): Double {
        return x.absoluteValue + y.absoluteValue + z.absoluteValue + w.absoluteValue
    }

    fun length(): Double {
        return sqrt(x * x + y * y + z * z + w * w)
    }

    /**
     * Chebyshev (L-infinity) norm; it returns the same value as absoluteMaximum.
     */
    fun lengthInf(): Double {
        return maxOf(x.absoluteValue, y.absoluteValue, z.absoluteValue, w.absoluteValue)
    }

    /**
     * Skips the square root, so it is cheaper when only comparing magnitudes.
     */
    fun lengthSquared(): Double {
        return x * x + y * y + z * z + w * w
    }

    fun absoluteMinimum(): Double {
        return minOf(x.absoluteValue, y.absoluteValue, z.absoluteValue, w.absoluteValue)
    }

    fun absoluteMaximum(): Double {
        return maxOf(x.absoluteValue, y.absoluteValue, z.absoluteValue, w.absoluteValue)
    }

    /**
     * kotlin.math.sign yields -1.0, 0.0 or 1.0 per component and NaN for NaN, so the result is not
     * generally unit length.
     */
    val sign: Vector4d get() = Vector4d(sign(x), sign(y), sign(z), sign(w))
    val absoluteValue: Vector4d get() = Vector4d(abs(x), abs(y), abs(z), abs(w))

    fun dot(value: Vector4d): Double {
        return x * value.x + y * value.y + z * value.z + w * value.w
    }

    fun upper(other: Vector4d): Vector4d {
        return Vector4d(
            max(x, other.x),
            max(y, other.y),
            max(z, other.z),
            max(w, other.w)
        )
    }

    fun lower(other: Vector4d): Vector4d {
        return Vector4d(
            min(x, other.x),
            min(y, other.y),
            min(z, other.z),
            min(w, other.w)
        )
    }

    /**
     * Raises components below min, then caps those above max. If min exceeds max in a component,
     * max wins: x = 5, min 7, max 3 gives upper 7, then lower 3.
     */
    fun clamp(min: Vector4d, max: Vector4d): Vector4d {
        return this.upper(min).lower(max)
    }

    operator fun plus(position: Vector4d): Vector4d {
        return Vector4d(x + position.x, y + position.y, z + position.z, w + position.w)
    }

    operator fun minus(position: Vector4d): Vector4d {
        return Vector4d(x - position.x, y - position.y, z - position.z, w - position.w)
    }

    operator fun div(value: Double): Vector4d {
        return Vector4d(x / value, y / value, z / value, w / value)
    }

    /**
     * IEEE division throws no exception: a zero divisor component gives an infinity, or NaN for
     * 0/0.
     */
    operator fun div(value: Vector4d): Vector4d {
        return Vector4d(x / value.x, y / value.y, z / value.z, w / value.w)
    }

    operator fun times(value: Double): Vector4d {
        return Vector4d(x * value, y * value, z * value, w * value)
    }

    operator fun times(value: Vector4d): Vector4d {
        return Vector4d(x * value.x, y * value.y, z * value.z, w * value.w)
    }

    operator fun unaryMinus(): Vector4d {
        return times(-1.0)
    }

    /**
     * Double % keeps the dividend's sign, so -5 % 3 is -2, not 1.
     */
    operator fun rem(value: Vector4d): Vector4d {
        return Vector4d(x % value.x, y % value.y, z % value.z, w % value.w)
    }

    operator fun rem(value: Double): Vector4d {
        return Vector4d(x % value, y % value, z % value, w % value)
    }

    /**
     * All four relations must hold. For example, (2, 0, 0, 0) against (1, 1, 0, 0) satisfies
     * neither greater nor lessOrEq.
     */
    fun greater(other: Vector4d): Boolean {
        return x > other.x && y > other.y && z > other.z && w > other.w
    }

    fun greaterOrEq(other: Vector4d): Boolean {
        return x >= other.x && y >= other.y && z >= other.z && w >= other.w
    }

    fun less(other: Vector4d): Boolean {
        return x < other.x && y < other.y && z < other.z && w < other.w
    }

    fun lessOrEq(other: Vector4d): Boolean {
        return x <= other.x && y <= other.y && z <= other.z && w <= other.w
    }

    /**
     * A zero vector has length 0, so every component becomes 0/0 = NaN.
     */
    fun normalize(): Vector4d {
        val len = length()
        return Vector4d(x / len, y / len, z / len, w / len)
    }

    /**
     * Components are handed over in x, y, z, w order unchanged.
     */
    fun getQuaternion(): Quaterniond {
        return Quaterniond(x, y, z, w)
    }

    fun toVector4f(): Vector4f {
        return Vector4f(x.toFloat(), y.toFloat(), z.toFloat(), w.toFloat())
    }

    /**
     * toInt truncates toward zero (-1.7 becomes -1), maps NaN to 0 and saturates at the Int
     * bounds.
     */
    fun toVector4i(): Vector4i {
        return Vector4i(x.toInt(), y.toInt(), z.toInt(), w.toInt())
    }

    /**
     * roundToInt rounds ties toward positive infinity (2.5 becomes 3, -2.5 becomes -2), throws
     * IllegalArgumentException on NaN and clamps to the Int range, so results stay within Int.
     */
    fun round(): Vector4d {
        return Vector4d(x.roundToInt().toDouble(), y.roundToInt().toDouble(), z.roundToInt().toDouble(), w.roundToInt().toDouble())
    }

    fun roundToVector4i(): Vector4i {
        return Vector4i(x.roundToInt(), y.roundToInt(), z.roundToInt(), w.roundToInt())
    }

    fun ceilToVector4i(): Vector4i {
        return Vector4i(x.ceilToInt(), y.ceilToInt(), z.ceilToInt(), w.ceilToInt())
    }

    /**
     * Joins the four formatted components with "; " separators.
     */
    fun toPrecision(precision: Int): String {
        return x.toPrecision(precision) + "; " + y.toPrecision(precision) + "; " + z.toPrecision(precision) + "; " + w.toPrecision(precision)
    }

    /**
     * True only when no component is NaN or infinite; isFinite() on each Double would be
     * equivalent.
     */
    fun isFinite(): Boolean {
        return !x.isInfinite() && !x.isNaN()
                && !y.isInfinite() && !y.isNaN()
                && !z.isInfinite() && !z.isNaN()
                && !w.isInfinite() && !w.isNaN()
    }

    fun getXYZ() = Vector3d(x, y, z)
    fun getXYW() = Vector3d(x, y, w)
    fun getXZW() = Vector3d(x, z, w)
    fun getYZW() = Vector3d(y, z, w)


    /**
     * Replaces the data class's generated toString with two-digit precision per component.
     */
    override fun toString(): String {
        return "V3d(x=${x.toPrecision(2)}, y=${y.toPrecision(2)}, z=${z.toPrecision(2)}, w=${w.toPrecision(2)})"
    }

    companion object {
        val NaN = Vector4d(Double.NaN)
        val ZERO = Vector4d(0.0)
        val HALF = Vector4d(0.5)
        val ONE = Vector4d(1.0)
        /**
         * XYZW refers to the very same instance as ONE.
         */
        val XYZW = ONE

        val X = Vector4d(1.0, 0.0, 0.0, 0.0)
        val Y = Vector4d(0.0, 1.0, 0.0, 0.0)
        val Z = Vector4d(0.0, 0.0, 1.0, 0.0)
        val W = Vector4d(0.0, 0.0, 0.0, 1.0)
    }

}
