/*
 * Holds an immutable position, scale and rotation that can be serialized, and derives from them a
 * composed 4x4 matrix that is built once and cached, plus the three rotated unit axes. The
 * companion builds scale-one transforms from a primary axis and a hint axis, using cross products
 * to make the axes orthogonal.
 */
package fenrador.math.types

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Transform(val position: Vector3d = Vector3d.ZERO, val scale: Vector3d = Vector3d.ONE, val rotation: Quaterniond = Quaterniond.IDENTITY) {
    companion object {
        val IDENTITY = Transform(Vector3d.ZERO, Vector3d.ONE, Quaterniond.IDENTITY)

        fun getLocalX(orientation: Quaterniond): Vector3d {
            return orientation.transform(Vector3d.X).normalize()
        }

        fun getLocalY(orientation: Quaterniond): Vector3d {
            return orientation.transform(Vector3d.Y).normalize()
        }

        fun getLocalZ(orientation: Quaterniond): Vector3d {
            return orientation.transform(Vector3d.Z).normalize()
        }

        /**
         * Y keeps its direction, X is Y × zAxis, and Z is rebuilt as X × Y, so zAxis only needs to
         * lie roughly perpendicular to Y.
         */
        fun fromYAxis(position: Vector3d, yAxis: Vector3d, zAxis: Vector3d): Transform {
            val yAxisN = yAxis.normalize()
            val xAxisN = yAxis.cross(zAxis).normalize()
            val zAxisN = xAxisN.cross(yAxisN)
            return Transform(position, Vector3d.ONE, Quaterniond.fromAxis(xAxisN, yAxisN, zAxisN))
        }

        fun fromXAxis(position: Vector3d, xAxis: Vector3d, zAxis: Vector3d): Transform {
            val xAxisN = xAxis.normalize()
            val yAxisN = zAxis.cross(xAxis).normalize()
            val zAxisN = xAxisN.cross(yAxisN)
            return Transform(position, Vector3d.ONE, Quaterniond.fromAxis(xAxisN, yAxisN, zAxisN))
        }

        /**
         * Z keeps its direction, X comes from yAxis × zAxis, and Y is rebuilt as Z × X.
         */
        fun fromZAxis(position: Vector3d, zAxis: Vector3d, yAxis: Vector3d): Transform {
            val zAxisN = zAxis.normalize()
            val xAxisN = yAxis.cross(zAxis).normalize()
            val yAxisN = zAxisN.cross(xAxisN)
            return Transform(position, Vector3d.ONE, Quaterniond.fromAxis(xAxisN, yAxisN, zAxisN))
        }
    }

    // Composed matrix, built on first access and not serialized
    @Transient
    private var cacheMatrix: Matrix4d? = null

    /**
     * The cache cannot go stale because all three fields are vals, and copy() makes a new instance
     * whose cache starts empty.
     */
    val matrix: Matrix4d get() {
        cacheMatrix?.let {
            return it
        }

        val result = Matrix4d.compose(position, scale, rotation)
        cacheMatrix = result
        return result
    }

    val localX: Vector3d get() = getLocalX(rotation)
    val localY: Vector3d get() = getLocalY(rotation)
    val localZ: Vector3d get() = getLocalZ(rotation)

    val isFinite get() = rotation.isFinite() && position.isFinite() && scale.isFinite()
}
