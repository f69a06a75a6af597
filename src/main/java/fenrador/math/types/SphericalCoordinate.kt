/*
 * Holds a point as a distance and two angles in radians, and turns it into a Vector3d either as
 * Cartesian coordinates or as the raw triple.
 */
package fenrador.math.types

import kotlinx.serialization.Serializable
import kotlin.math.cos
import kotlin.math.sin

@Serializable
data class SphericalCoordinate(
    val range: Double,
    val verticalAngle: Double,
    val horizontalAngle: Double
) {
    /**
     * verticalAngle is measured from the +z axis and horizontalAngle around z from +x, so range 2
     * with verticalAngle 0 gives (0, 0, 2).
     */
    fun fromSpherical(): Vector3d {
        val sv = sin(verticalAngle)
        val cv = cos(verticalAngle)
        val ch = cos(horizontalAngle)
        val sh = sin(horizontalAngle)
        return Vector3d(
            range * sv * ch,
            range * sv * sh,
            range * cv
        )
    }

    fun asVector3d(): Vector3d {
        // Copies range and both angles into the vector unchanged, without converting them.
        return Vector3d(range, verticalAngle, horizontalAngle)
    }

}
