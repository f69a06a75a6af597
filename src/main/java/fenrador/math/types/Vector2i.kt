/*
 * Immutable, serializable integer 2D vector whose operators and helpers act component by component
 * and return new instances. Norms, the dot product and componentwise min/max feed clamp, while the
 * comparison methods require every component to pass. Int arithmetic here wraps on overflow;
 * length() widens to Double first, and conversions produce the float, double and 3D types.
 */
package fenrador.math.types

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import kotlin.math.sqrt
import kotlinx.serialization.Serializable

@Serializable
data class Vector2i(val x: Int, val y: Int) {

    /**
     * Delegates through the single-value constructor, so both components become 0.
     */
    constructor() : this(0)
    constructor(i: Int) : this(i, i)

    val xAxis get() = Vector2i(x, 0)
    val yAxis get() = Vector2i(0, y)

    /**
     * Keeps one component and zeroes the other: (3, 4) with true gives (3, 0).
     */
    fun axisProjection(useXAxis: Boolean) = if (useXAxis) xAxis else yAxis

    /**
     * x * y
     */
    fun volume() = x * y

    /**
     * |x| + |y|
     */
    fun lengthOne() = x.absoluteValue + y.absoluteValue

    /**
     * Sqrt(x*x + y*y)
     */
    fun length() = sqrt(x.toDouble() * x + y.toDouble() * y)

    /**
     * this is also called the +supremum norm+.
     * max(|x|, |y|)
     */
    fun lengthInf() = max(x.absoluteValue, y.absoluteValue)

    /**
     * x*x + y*y
     */
    fun lengthSquared() = x * x + y * y

    /**
     * min(|x|, |y|)
     */
    fun absoluteMinimum() = min(x.absoluteValue, y.absoluteValue)

    /**
     * max(|x|, |y|)
     */
    fun absoluteMaximum() = max(x.absoluteValue, y.absoluteValue)

    /**
     * +1 for every positive component
     * -1 for every negative component
     */
    val sign get() = Vector2i(x.sign, y.sign)
    val absoluteValue get() = Vector2i(abs(x), abs(y))

    fun dot(value: Vector2i) = this.x * value.x + this.y * value.y

    fun upper(other: Vector2i) = Vector2i(max(this.x, other.x), max(this.y, other.y))
    fun lower(other: Vector2i) = Vector2i(min(this.x, other.x), min(this.y, other.y))
    /**
     * Raises to min, then lowers to max: (5, -2) clamped to (0,0)..(3,3) becomes (5, 0) and then
     * (3, 0); where min exceeds max in a component, max wins.
     */
    fun clamp(min: Vector2i, max: Vector2i) = this.upper(min).lower(max)

    operator fun plus(position: Vector2i) = Vector2i(this.x + position.x, this.y + position.y)
    operator fun minus(position: Vector2i) = Vector2i(this.x - position.x, this.y - position.y)
    /**
     * Int division truncates toward zero, and a zero divisor component throws ArithmeticException;
     * the rem operators keep the dividend's sign, so -3 % 2 is -1.
     */
    operator fun div(value: Vector2i) = Vector2i(this.x / value.x, this.y / value.y)
    operator fun div(value: Int) = Vector2i(this.x / value, this.y / value)
    operator fun times(value: Vector2i) = Vector2i(this.x * value.x, this.y * value.y)
    operator fun times(value: Int) = Vector2i(this.x * value, this.y * value)
    operator fun unaryMinus() = Vector2i(-this.x, -this.y)
    operator fun rem(value: Vector2i) = Vector2i(this.x % value.x, this.y % value.y)
    operator fun rem(value: Int) = Vector2i(this.x % value, this.y % value)

    /**
     * Every component must pass, so the order is partial: (1, 5) against (2, 3) is neither greater
     * nor less.
     */
    fun greater(other: Vector2i) = this.x > other.x && this.y > other.y
    fun greaterOrEq(other: Vector2i) = this.x >= other.x && this.y >= other.y

    fun less(other: Vector2i) = this.x < other.x && this.y < other.y
    fun lessOrEq(other: Vector2i) = this.x <= other.x && this.y <= other.y

    fun addDimension(z: Int) = Vector3i(x, y, z)

    fun toVector2d() = Vector2d(x.toDouble(), y.toDouble())
    fun toVector2f() = Vector2f(x.toFloat(), y.toFloat())

    /**
     * Divides in Double, so a zero divisor gives infinity or NaN instead of throwing.
     */
    operator fun div(value: Double) = Vector2d(this.x / value, this.y / value)

    fun expand(z: Int) = Vector3i(x, y, z)

    override fun toString(): String {
        return "V2i(x=$x, y=$y)"
    }

    companion object {
        val ZERO = Vector2i(0)
        val X = Vector2i(1, 0)
        val Y = Vector2i(0, 1)
        val ONE = Vector2i(1)
        /**
         * Refers to the same instance as ONE.
         */
        val XY = ONE
    }

}
