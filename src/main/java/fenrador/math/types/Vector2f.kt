/*
 * Immutable two-component float vector: every operation builds a new Vector2f rather than changing
 * this one. Arithmetic operators and min/max work component by component, and the comparison
 * functions require both components to agree. Conversions lead to double, int and
 * three-dimensional vectors, and the class is serializable through kotlinx.serialization.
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
data class Vector2f(val x: Float, val y: Float) {
    /**
     * Fills both components with the same value; the no-argument form builds on this to give the
     * zero vector.
     */
    constructor(i: Float) : this(i, i)
    constructor() : this(0f)

    companion object {
        val NaN = Vector2f(Float.NaN)
        val ZERO = Vector2f(0f)
        val HALF = Vector2f(0.5f)
        val ONE = Vector2f(1f)
        val XY = ONE
        val X = Vector2f(1f, 0f)
        val Y = Vector2f(0f, 1f)
    }

    val xAxis get() = Vector2f(x, 0f)
    val yAxis get() = Vector2f(0f, y)

    fun axisProjection(useXAxis: Boolean) = if (useXAxis) xAxis else yAxis

    //Scalar properties
    fun volume() = x * y
    /**
     * Manhattan norm; for (3, -4) it gives 7, while length() gives 5.0 and lengthInf() gives 4.
     */
    fun lengthOne() = abs(x) + abs(y)
    /**
     * The square root is taken in Float and only then widened to Double, so the result carries no
     * extra precision.
     */
    fun length() = sqrt(x * x + y * y).toDouble()
    fun lengthInf() = max(abs(x), abs(y))
    fun lengthSquared() = x * x + y * y
    fun absoluteMinimum() = min(abs(x), abs(y))
    fun absoluteMaximum() = max(abs(x), abs(y))

    val sign get() = Vector2f(sign(x), sign(y))

    val absoluteValue get() = Vector2f(abs(x), abs(y))

    //Vector-vector operations
    fun dot(value: Vector2f): Float {
        return x * value.x + y * value.y
    }


    /**
     * Takes the larger value per component, so the result can mix components from both vectors:
     * (1, 5) and (3, 2) give (3, 5).
     */
    fun upper(other: Vector2f): Vector2f {
        return Vector2f(max(x, other.x), max(y, other.y))
    }

    fun lower(other: Vector2f): Vector2f {
        return Vector2f(min(x, other.x), min(y, other.y))
    }

    /**
     * Applies the lower bound first, so where min exceeds max the max component wins: x=5, min 4,
     * max 3 gives 3.
     */
    fun clamp(min: Vector2f, max: Vector2f): Vector2f {
        return this.upper(min).lower(max)
    }

    //Makro math
    operator fun plus(position: Vector2f): Vector2f {
        return Vector2f(this.x + position.x, this.y + position.y)
    }

    operator fun minus(position: Vector2f): Vector2f {
        return Vector2f(this.x - position.x, this.y - position.y)
    }

    operator fun div(value: Float): Vector2f {
        return Vector2f(x / value, y / value)
    }

    operator fun div(value: Vector2f): Vector2f {
        return Vector2f(x / value.x, y / value.y)
    }

    operator fun times(value: Float): Vector2f {
        return Vector2f(x * value, y * value)
    }

    operator fun times(value: Vector2f): Vector2f {
        return Vector2f(x * value.x, y * value.y)
    }

    operator fun unaryMinus(): Vector2f {
        return Vector2f(-x, -y)
    }

    /**
     * Float % keeps the sign of the dividend, so (-5, 5) % 3 gives (-2, 2).
     */
    operator fun rem(value: Vector2f): Vector2f {
        return Vector2f(x % value.x, y % value.y)
    }

    operator fun rem(value: Float): Vector2f {
        return Vector2f(x % value, y % value)
    }

    /**
     * Both components must pass, so (1, 5) and (2, 3) are neither greater nor less than each
     * other, and less is not the negation of greaterOrEq.
     */
    infix fun greater(other: Vector2f): Boolean {
        return x > other.x && y > other.y
    }

    infix fun greaterOrEq(other: Vector2f): Boolean {
        return x >= other.x && y >= other.y
    }

    infix fun less(other: Vector2f): Boolean {
        return x < other.x && y < other.y
    }

    infix fun lessOrEq(other: Vector2f): Boolean {
        return x <= other.x && y <= other.y
    }

    fun addDimension(z: Float): Vector3f {
        return Vector3f(x, y, z)
    }

    /**
     * The zero vector has length 0, so every component becomes 0/0, which is NaN.
     */
    fun normalize(): Vector2f {
        val len = length().toFloat()
        return Vector2f(x / len, y / len)
    }

    fun toVector2d() = Vector2d(x.toDouble(), y.toDouble())
    /**
     * toInt truncates toward zero (-1.7 becomes -1), while roundToInt rounds halves upward (-1.5
     * becomes -1) and throws on NaN.
     */
    fun toVector2i() = Vector2i(x.toInt(), y.toInt())
    fun round() = Vector2f(x.roundToInt().toFloat(), y.roundToInt().toFloat())
    fun roundToVector2i() = Vector2i(x.roundToInt(), y.roundToInt())
    fun ceilToVector2i() = Vector2i(x.ceilToInt(), y.ceilToInt())
    fun toPrecision(precision: Int) = "(${x.toPrecision(precision)}; ${y.toPrecision(precision)})"
    fun isFinite() = x.isFinite() && y.isFinite()

    fun expand(z: Float) = Vector3f(x, y, z)

    override fun toString(): String {
        return "V2f(x=$x, y=$y)"
    }
}
