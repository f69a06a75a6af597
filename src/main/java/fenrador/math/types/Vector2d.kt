/*
 * Immutable, serializable 2D vector of doubles with component-wise arithmetic, several norms,
 * component-wise comparisons, rounding conversions to other vector types, and an extension for
 * polar form. Each operator builds a new instance rather than changing the receiver. The
 * comparison methods require both components to pass, so two vectors can be neither greater nor
 * less than each other.
 */
package fenrador.math.types

import fenrador.math.function.ceilToInt
import fenrador.math.function.toPrecision
import kotlin.math.*
import kotlinx.serialization.Serializable

@Serializable
data class Vector2d(
    val x: Double,
    val y: Double

) {
    /**
     * Delegates to the single-value constructor, giving (0.0, 0.0).
     */
    constructor() :
            this(0.0)

    constructor(i: Double) :
            this(i, i)

    val xAxis get() = Vector2d(x, 0.0)
    val yAxis get() = Vector2d(0.0, y)
    /**
     * For (3, 4), true gives (3, 0) and false gives (0, 4).
     */
    fun axisProjection(useXAxis: Boolean) = if (useXAxis) xAxis else yAxis

    /**
     * Product of the components, negative when the signs differ: (−2, 3) gives −6.
     */
    fun volume() = x * y
    fun lengthOne() = kotlin.math.abs(x) + kotlin.math.abs(y)

    fun length(): Double {
        return kotlin.math.sqrt(x * x + y * y)
    }

    /**
     * Largest absolute component: (3, −4) gives 4 here, 7 from lengthOne and 5 from length.
     */
    fun lengthInf() = max(kotlin.math.abs(x), kotlin.math.abs(y))

    fun lengthSquared(): Double {
        return (x * x + y * y)
    }

    fun absoluteMinimum() = kotlin.math.min(kotlin.math.abs(x), kotlin.math.abs(y))
    fun absoluteMaximum() = kotlin.math.max(kotlin.math.abs(x), kotlin.math.abs(y))
    val sign: Vector2d
        get() {
            // Each component becomes −1.0, 0.0 or 1.0, and NaN stays NaN.
            return Vector2d(kotlin.math.sign(x), kotlin.math.sign(y))
        }

    val absoluteValue: Vector2d
        get() {
            return Vector2d(kotlin.math.abs(x), kotlin.math.abs(y))
        }

    fun dot(value: Vector2d): Double {
        return x * value.x + y * value.y
    }

    fun upper(other: Vector2d) = Vector2d(max(x, other.x), max(y, other.y))
    fun lower(other: Vector2d) = Vector2d(min(x, other.x), min(y, other.y))

    /**
     * Raises each component to at least min, then lowers it to at most max, so max wins where min
     * exceeds max. For (5, −1) with min (0, 0) and max (2, 2): upper gives (5, 0), lower gives (2,
     * 0).
     */
    fun clamp(min: Vector2d, max: Vector2d) = upper(min).lower(max)

    operator fun plus(position: Vector2d): Vector2d {
        return Vector2d(x + position.x, y + position.y)
    }

    operator fun minus(position: Vector2d): Vector2d {
        return Vector2d(x - position.x, y - position.y)
    }

    operator fun div(value: Double): Vector2d {
        return Vector2d(x / value, y / value)
    }

    operator fun div(value: Vector2d): Vector2d {
        return Vector2d(x / value.x, y / value.y)
    }

    operator fun times(value: Double): Vector2d {
        return Vector2d(x * value, y * value)
    }

    operator fun times(value: Vector2d): Vector2d {
        return Vector2d(x * value.x, y * value.y)
    }

    operator fun unaryMinus(): Vector2d {
        return Vector2d(-x, -y)
    }

    /**
     * Kotlin's % keeps the dividend's sign: (−3, 5) % (2, 2) gives (−1, 1).
     */
    operator fun rem(value: Vector2d): Vector2d {
        return Vector2d(x % value.x, y % value.y)
    }

    operator fun rem(value: Double): Vector2d {
        return Vector2d(x % value, y % value)
    }

    /**
     * (1, 3) against (2, 2) fails all four comparisons, so a false from greater does not imply
     * lessOrEq.
     */
    fun greater(other: Vector2d): Boolean {
        return x > other.x && y > other.y
    }

    fun greaterOrEq(other: Vector2d): Boolean {
        return x >= other.x && y >= other.y
    }

    fun less(other: Vector2d): Boolean {
        return x < other.x && y < other.y
    }

    fun lessOrEq(other: Vector2d): Boolean {
        return x <= other.x && y <= other.y
    }

    fun addDimension(z: Double): Vector3d {
        return Vector3d(x, y, z)
    }

    /**
     * A zero vector divides 0 by 0, so both components become NaN.
     */
    fun normalize(): Vector2d {
        val len = length()
        return Vector2d(x / len, y / len)
    }

    fun toVector2f(): Vector2f {
        return Vector2f(x.toFloat(), y.toFloat())
    }

    fun toVector2i(): Vector2i {
        // toInt truncates toward zero: (−1.7, 2.9) gives (−1, 2). NaN becomes 0, and out-of-range
        // values saturate at the Int bounds.
        return Vector2i(x.toInt(), y.toInt())
    }

    fun round(): Vector2d {
        // roundToInt rounds ties toward positive infinity (2.5 gives 3, −2.5 gives −2) and throws
        // IllegalArgumentException on NaN. Passing through Int also clamps large values.
        return Vector2d(x.roundToInt().toDouble(), y.roundToInt().toDouble())
    }

    fun roundToVector2i(): Vector2i {
        return Vector2i(x.roundToInt(), y.roundToInt())
    }

    fun ceilToVector2i(): Vector2i {
        return Vector2i(x.ceilToInt(), y.ceilToInt())
    }

    fun toPrecision(precision: Int): String {
        return "(${x.toPrecision(precision)}; ${y.toPrecision(precision)})"
    }

    fun isFinite(): Boolean {
        return x.isFinite() && y.isFinite()
    }

    /**
     * Builds the same Vector3d as addDimension.
     */
    fun expand(z: Double) = Vector3d(x, y, z)

    override fun toString(): String {
        return "V2d(x=$x, y=$y)"
    }

    companion object {
        /**
         * Shared instances, which is possible because the class has no mutable state.
         */
        val NaN = Vector2d(Double.NaN)
        val ZERO = Vector2d(0.0)
        val HALF = Vector2d(0.5)
        val ONE = Vector2d(1.0)
        val XY = ONE
        val X = Vector2d(1.0, 0.0)
        val Y = Vector2d(0.0, 1.0)
    }
}

/**
 * Range is the length and angle is atan2(y, x).
 */
fun Vector2d.toPolar(): PolarCoordinate {
    // atan2 returns radians in (−π, π], so (0, −1) gives −π/2 and the zero vector gives angle 0.
    return PolarCoordinate(length(), atan2(y, x))
}
