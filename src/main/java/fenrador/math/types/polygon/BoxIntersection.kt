/*
 * Pairs the part of a segment that lies within a box with the faces it crossed.
 */
package fenrador.math.types.polygon

import fenrador.math.types.Vector3d

class BoxIntersection(
    val line: Line<Vector3d>,
    val faces: List<FaceIntersection>,
)
