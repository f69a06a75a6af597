package fenrador.math.types

import fenrador.math.doubleBufferOf
import java.nio.DoubleBuffer

/**
4x4 matrix of doubles optimized for transformations in space
 */
data class Matrix4d(val data: DoubleBuffer) {
    init {
        // Same check as Matrix4f: every accessor here uses absolute indices 0..15.
        if (data.capacity() != 16) throw Error("Source expected 16 elements, but actual ${data.capacity()}")
    }

    /**
     * Storage is column-major, as in Matrix4f: x is the row and y is the column.
     */
    operator fun get(x: Int, y: Int) = data.get(x + y * 4)

    companion object {
        /**
         * Same layout as Matrix4f.createByAxis: each axis ends up as a row of the result.
         */
        fun createByAxis(xAxis: Vector3d, yAxis: Vector3d, zAxis: Vector3d): Matrix4d {
            return Matrix4d(
                doubleBufferOf(
                    xAxis.x, yAxis.x, zAxis.x, 0.0,
                    xAxis.y, yAxis.y, zAxis.y, 0.0,
                    xAxis.z, yAxis.z, zAxis.z, 0.0,
                    0.0, 0.0, 0.0, 1.0,
                )
            )
        }

        /**
         * Same layout as Matrix4f.compose: translate * rotate * scale, with the translation in
         * slots 12..14. The rotation formula assumes a unit quaternion.
         */
        fun compose(
            translate: Vector3d,
            scale: Vector3d,
            rotation: Quaterniond,
        ): Matrix4d {
            // Each pairwise product feeds two matrix entries, so it is computed once. With the
            // identity quaternion (0,0,0,1) all of them are 0.
            val xx = rotation.x * rotation.x
            val yy = rotation.y * rotation.y
            val zz = rotation.z * rotation.z
            val xy = rotation.x * rotation.y
            val zw = rotation.z * rotation.w
            val zx = rotation.z * rotation.x
            val yw = rotation.y * rotation.w
            val yz = rotation.y * rotation.z
            val xw = rotation.x * rotation.w

            // Each group of four is one column, and the first three are scaled by one component of
            // scale. Identity rotation with scale (2,3,4) gives the diagonal 2, 3, 4, 1, with
            // translate in the last column.
            return Matrix4d(
                doubleBufferOf(
                    (1 - 2 * (yy + zz)) * scale.x, (2 * (xy + zw)) * scale.x, (2 * (zx - yw)) * scale.x, 0.0,
                    (2 * (xy - zw)) * scale.y, (1 - 2 * (zz + xx)) * scale.y, (2 * (yz + xw)) * scale.y, 0.0,
                    (2 * (zx + yw)) * scale.z, (2 * (yz - xw)) * scale.z, (1 - 2 * (yy + xx)) * scale.z, 0.0,
                    translate.x, translate.y, translate.z, 1.0,
                )
            )
        }
    }
}
