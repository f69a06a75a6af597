/*
 * Pairs an Axis3i side of a box with the point where a segment crosses that side.
 */
package fenrador.math.types.polygon

import fenrador.math.types.Vector3d
import fenrador.math.types.basis.Axis3i

data class FaceIntersection(
    val side: Axis3i,
    val point: Vector3d,
)
