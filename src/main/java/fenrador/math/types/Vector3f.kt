/*
 * Immutable three-component float vector with component-wise arithmetic, several norms,
 * all-components comparisons and conversions to other vector types. Every operation builds a new
 * instance rather than changing this one, so values can be shared freely. The class is marked
 * Serializable for kotlinx.serialization. The top-level getAngle converts its arguments to the
 * Double form and works there.
 */
package fenrador.math.types

import fenrador.math.function.ceilToInt
import fenrador.math.function.toPrecision
import kotlinx.serialization.Serializable
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlin.math.sqrt

@Serializable
data class Vector3f(val x: Float, val y: Float, val z: Float) {
    /**
     * Goes through the single-value constructor, so it yields (0, 0, 0).
     */
    constructor() : this(0f)
    constructor(i:Float) : this(i, i, i)

    val xAxis get() = Vector3f(x, 0f, 0f)
    val yAxis get() = Vector3f(0f, y, 0f)
    val zAxis get() = Vector3f(0f, 0f, z)

    fun volume() = x * y * z
    /**
     * Manhattan norm. For (3, -4, 0) it is 7, length is 5.0 and lengthInf is 4.
     */
    fun lengthOne() = abs(x) + abs(y) + abs(z)
    /**
     * The square root is taken in Float and only then widened, so the Double result has Float
     * precision.
     */
    fun length() = sqrt(x * x + y * y + z * z).toDouble()
    fun lengthInf() = max(abs(x), max(abs(y), abs(z)))
    fun lengthSquared() = x * x + y * y + z * z
    fun absoluteMinimum() = min(abs(x), min(abs(y), abs(z)))
    fun absoluteMaximum() = max(abs(x), max(abs(y), abs(z)))
    val sign: Vector3f get() = Vector3f(sign(x), sign(y), sign(z))
    val absoluteValue get() = Vector3f(abs(x), abs(y), abs(z))

    infix fun dot(value: Vector3f) = x * value.x + y * value.y + z * value.z
    infix fun upper(other: Vector3f) = Vector3f(max(x, other.x), max(y, other.y), max(z, other.z))
    infix fun lower(other: Vector3f) = Vector3f(min(x, other.x), min(y, other.y), min(z, other.z))
    /**
     * Raises each component to at least min, then caps it at max. Where min exceeds max, max wins:
     * x = 5, min 0, max -1 gives -1.
     */
    fun clamp(min:Vector3f, max:Vector3f) = this.upper(min).lower(max)

    operator fun plus(position: Vector3f) = Vector3f(x + position.x, y + position.y, z + position.z)
    operator fun minus(position: Vector3f) = Vector3f(x - position.x, y - position.y, z - position.z)
    /**
     * Float division by zero does not throw: it gives Infinity, or NaN for 0/0.
     */
    operator fun div(value: Float) = Vector3f(x / value, y / value, z / value)
    operator fun div(value: Vector3f) = Vector3f(x / value.x, y / value.y, z / value.z)
    operator fun times(value: Float) = Vector3f(x * value, y * value, z * value)
    operator fun times(value: Vector3f) = Vector3f(x * value.x, y * value.y, z * value.z)
    operator fun unaryMinus() = Vector3f(-x, -y, -z)
    operator fun rem(value: Vector3f) = Vector3f(x % value.x, y % value.y, z % value.z)
    operator fun rem(value: Float) = Vector3f(x % value, y % value, z % value)

    /**
     * True only when all three components pass. (1, 0, 0) and (0, 1, 0) fail every one of these
     * four tests against each other, and any NaN makes them false.
     */
    infix fun greater(other: Vector3f) = x > other.x && y > other.y && z > other.z
    infix fun greaterOrEq(other: Vector3f) = x >= other.x && y >= other.y && z >= other.z
    infix fun less(other: Vector3f) = x < other.x && y < other.y && z < other.z
    infix fun lessOrEq(other: Vector3f) = x <= other.x && y <= other.y && z <= other.z

    fun normalize(): Vector3f {
        // A zero vector has length 0, so every component becomes NaN. isFinite can detect this.
        val len = length().toFloat()
        return Vector3f(x / len, y / len, z / len)
    }

    val quaternion get() = Quaternionf(x, y, z, 0f)
    fun toVector3d() = Vector3d(x.toDouble(), y.toDouble(), z.toDouble())
    /**
     * toInt truncates toward zero, so -1.7 becomes -1, while round gives -2.
     */
    fun toVector3i() = Vector3i(x.toInt(), y.toInt(), z.toInt())
    /**
     * roundToInt rounds halves up (2.5 to 3, -2.5 to -2) and throws on NaN.
     */
    fun round() = Vector3f(x.roundToInt().toFloat(), y.roundToInt().toFloat(), z.roundToInt().toFloat())
    fun roundToVector3i() = Vector3i(x.roundToInt(), y.roundToInt(), z.roundToInt())
    fun ceilToVector3i() = Vector3i(x.ceilToInt(), y.ceilToInt(), z.ceilToInt())

    /**
     * Right-handed: X cross Y gives Z, and swapping the operands flips the sign.
     */
    infix fun cross(value: Vector3f): Vector3f {
        val result = Vector3f(y * value.z - z * value.y,
                z * value.x - x * value.z,
                x * value.y - y * value.x)
        return result
    }

    fun toPrecision(precision: Int): String {
        return "${x.toPrecision(precision)}; ${y.toPrecision(precision)}; ${z.toPrecision(precision)}"
    }

    val isFinite: Boolean
        get() = !x.isInfinite() && !x.isNaN() && !y.isInfinite() && !y.isNaN() && !z.isInfinite() && !z.isNaN()

    val xy get() = Vector2f(x, y)
    val yz get() = Vector2f(y, z)
    val xz get() = Vector2f(x, z)

    fun expand(w:Float) = Vector4f(x, y, z, w)

    /**
     * Labels itself V3f and shows two decimals, so the printed text is not the exact value.
     */
    override fun toString(): String = "V3f(x=${x.toPrecision(2)}, y=${y.toPrecision(2)}, z=${z.toPrecision(2)})"


    companion object {
        val NaN = Vector3f(Float.NaN)
        val ZERO = Vector3f(0f)
        val HALF = Vector3f(.5f)
        val ONE = Vector3f(1f)
        /**
         * Refers to the same instance as ONE.
         */
        val XYZ = ONE
        val X = Vector3f(1f, 0f, 0f)
        val Y = Vector3f(0f, 1f, 0f)
        val Z = Vector3f(0f, 0f, 1f)

        val YZ = Vector3f(0f, 1f, 1f)
        val XZ = Vector3f(1f, 0f, 1f)
        val XY = Vector3f(1f, 1f, 0f)
    }

}

/**
 * Angle between the two vectors in radians, 0 to PI, worked out in Double: in Float the cosine of
 * equal vectors can miss 1 by enough to give an angle of about 0.0005.
 */
fun getAngle(a: Vector3f, b: Vector3f): Float {
    return getAngle(a.toVector3d(), b.toVector3d()).toFloat()
}
