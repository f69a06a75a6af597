/*
 * Stores a serializable range and angle and converts them to an x/y vector.
 */
package fenrador.math.types

import kotlinx.serialization.Serializable
import kotlin.math.cos
import kotlin.math.sin

@Serializable
data class PolarCoordinate(val range: Double, val angle: Double)

/**
 * cos and sin take the angle in radians; range 2 and angle 0 give (2, 0).
 */
fun PolarCoordinate.toDecart(): Vector2d {
    return Vector2d(range * cos(angle), range * sin(angle))
}
