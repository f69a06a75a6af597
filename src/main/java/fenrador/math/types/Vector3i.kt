/*
 * Integer 3D vector maths in which every operation builds a new Vector3i component by component,
 * so an instance is never modified after construction. Comparison infixes hold only when all three
 * components satisfy the relation, so two vectors can be neither less nor greaterOrEq each other.
 */
package fenrador.math.types

import kotlinx.serialization.Serializable
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import kotlin.math.sqrt

/**
 *  Immutable 3D integer vector
 */
@Serializable
data class Vector3i(val x: Int, val y: Int, val z: Int) {
    /**
     * Fills all three components with i; the no-argument form below uses it to give (0,0,0).
     */
    constructor(i: Int) : this(i, i, i)
    constructor(): this(0)

    /**
     * Keeps one component and zeroes the rest, e.g. (3,4,5).xAxis is (3,0,0).
     */
    val xAxis get() = Vector3i(x, 0, 0)
    val yAxis get() = Vector3i(0, y, 0)
    val zAxis get() = Vector3i(0, 0, z)

    /**
     * Signed product, negative when one or three components are negative; Int multiplication wraps
     * on overflow.
     */
    fun volume() = x * y * z
    fun lengthOne() = abs(x) + abs(y) + abs(z)
    /**
     * The squares are summed as Int and only then widened to Double for the root.
     */
    fun length() = sqrt((x * x + y * y + z * z).toDouble())
    fun lengthInf() = max(abs(x), max(abs(y), abs(z)))
    fun lengthSquared() = x * x + y * y + z * z

    fun absoluteMinimum() = kotlin.math.min(abs(x), kotlin.math.min(abs(y), abs(z)))
    fun absoluteMaximum() = kotlin.math.max(abs(x), kotlin.math.max(abs(y), abs(z)))

    /**
     * Each component becomes -1, 0 or 1.
     */
    fun getSign() = Vector3i(x.sign, y.sign, z.sign)

    val absoluteValue get() = Vector3i(x.absoluteValue, y.absoluteValue, z.absoluteValue)

    infix fun dot(value: Vector3i): Int {
        return x * value.x + y * value.y + z * value.z
    }

    infix fun upper(other: Vector3i) = Vector3i(max(x, other.x), max(y, other.y), max(z, other.z))
    infix fun lower(other: Vector3i) = Vector3i(min(x, other.x), min(y, other.y), min(z, other.z))
    /**
     * Raises each component to at least min, then lowers it to at most max, e.g. (5,-3,2) within
     * (0,0,0)..(4,4,4) gives (4,0,2); where min exceeds max, max wins.
     */
    fun clamp(min: Vector3i, max: Vector3i) = this.upper(min).lower(max)

    operator fun plus(position: Vector3i) = Vector3i(x + position.x, y + position.y, z + position.z)
    operator fun minus(position: Vector3i) = Vector3i(x - position.x, y - position.y, z - position.z)
    /**
     * Int division truncates toward zero, e.g. (-7,7,0)/2 gives (-3,3,0); a zero divisor throws
     * ArithmeticException.
     */
    operator fun div(value: Int) = Vector3i(x / value, y / value, z / value)
    operator fun div(value: Vector3i) = Vector3i(x / value.x, y / value.y, z / value.z)
    operator fun times(value: Int) = Vector3i(x * value, y * value, z * value)
    operator fun times(value: Vector3i) = Vector3i(x * value.x, y * value.y, z * value.z)
    operator fun unaryMinus() = Vector3i(-x, -y, -z)
    /**
     * The remainder takes the sign of the dividend, e.g. (-7,7,0)%3 gives (-1,1,0).
     */
    operator fun rem(value: Vector3i): Vector3i = Vector3i(x % value.x, y % value.y, z % value.z)
    operator fun rem(value: Int): Vector3i = Vector3i(x % value, y % value, z % value)

    /**
     * Example: (1,5,1) is neither greater than nor less than (2,2,2).
     */
    infix fun greater(other: Vector3i) = x > other.x && y > other.y && z > other.z
    infix fun greaterOrEq(other: Vector3i) = x >= other.x && y >= other.y && z >= other.z
    infix fun less(other: Vector3i) = x < other.x && y < other.y && z < other.z
    infix fun lessOrEq(other: Vector3i) = x <= other.x && y <= other.y && z <= other.z

    /**
     * Sets the Java getter name to getXY instead of the default getXy.
     */
    @get:JvmName("getXY")
    val xy: Vector2i get() = Vector2i(x, y)
    @get:JvmName("getYZ")
    val yz: Vector2i get() = Vector2i(y, z)
    @get:JvmName("getXZ")
    val xz: Vector2i get() = Vector2i(x, z)

    fun toVector3f() = Vector3f(x.toFloat(), y.toFloat(), z.toFloat())
    fun toVector3d() = Vector3d(x.toDouble(), y.toDouble(), z.toDouble())

    fun expand(w: Int) = Vector4i(x, y, z, w)

    override fun toString(): String {
        return "V3i($x,$y,$z)"
    }

    companion object {
        val ZERO = Vector3i(0, 0, 0)
        val ONE = Vector3i(1, 1, 1)

        /**
         * Refers to the same instance as ONE.
         */
        val XYZ = ONE
        val X = Vector3i(1, 0, 0)
        val Y = Vector3i(0, 1, 0)
        val Z = Vector3i(0, 0, 1)

        val YZ = Vector3i(0, 1, 1)
        val XZ = Vector3i(1, 0, 1)
        val XY = Vector3i(1, 1, 0)
    }
}
