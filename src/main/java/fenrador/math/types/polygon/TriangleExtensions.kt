/*
 * Derives a unit normal for Vector3d triangles; swapping v1 and v2 flips its direction.
 */
@file:JvmName("TriangleKt")

package fenrador.math.types.polygon

import fenrador.math.types.Vector3d

val Triangle<Vector3d>.normal get() = getTriangleNormal(v0, v1, v2)

fun getTriangleNormal(v0: Vector3d, v1: Vector3d, v2: Vector3d): Vector3d {
    return (v2 - v0).cross(v1 - v0).normalize()
}
