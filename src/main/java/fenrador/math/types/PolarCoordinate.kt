package fenrador.math.types

import kotlinx.serialization.Serializable

/**
 * Serializable pair of range and angle, stored exactly as given without normalization.
 */
@Serializable
data class PolarCoordinate(val range: Double, val angle: Double)
