/*
 * Tests a segment against a triangle, against a quad as two triangles, and against a box as six
 * side quads. The box test collects the faces that are hit and trims the segment to its part
 * inside the box, or gives null when the segment misses.
 */
package fenrador.math.types.polygon

import fenrador.math.types.Vector3d
import fenrador.math.types.basis.Axis3i
import fenrador.math.types.basis.Box3d

fun intersectionLineWithTriangle(ray: Line<Vector3d>, triangle: Triangle<Vector3d>): Vector3d? {
    val edge1 = triangle.v1 - triangle.v0
    val edge2 = triangle.v2 - triangle.v0
    val direction = ray.direction()
    val pVec = direction.cross(edge2)
    val determinant = edge1.dot(pVec)
    // A zero determinant means the segment runs parallel to the triangle's plane or something is
    // degenerate, so no single hit point exists.
    if (determinant == 0.0) return null
    val tVec = ray.v0 - triangle.v0
    // bv and bw are the weights along edge1 and edge2, and a hit lies inside the triangle only
    // when both are non-negative and sum to at most 1.
    val bv = tVec.dot(pVec) / determinant
    if (bv < 0 || bv > 1) return null
    val qVec = tVec.cross(edge1)
    val bw = direction.dot(qVec) / determinant
    if (bw < 0 || bv + bw > 1) return null
    // Because direction is unnormalized, distance is a fraction of the whole segment: v0=(0,0,-1)
    // and v1=(0,0,1) meeting the plane z=0 give distance 0.5, and results outside 0..1 fall off
    // the segment.
    val distance = edge2.dot(qVec) / determinant
    if (distance !in 0.0..1.0 || distance.isInfinite() || distance.isNaN()) return null
    return ray.v0 + direction * distance
}


fun intersectionLineWithQuad(ray: Line<Vector3d>, quad: Quad<Vector3d>): Vector3d? {
    // The quad's two triangles are tried in order and the first hit wins, so a hit on their shared
    // edge comes from part 0.
    for (partId in 0..1) {
        val part = intersectionLineWithTriangle(ray, quad.getFace(partId))
        if (part != null) {
            return part
        }
    }
    return null
}

fun intersectionLineWithBox(ray: Line<Vector3d>, box: Box3d): BoxIntersection? {
    val isFirstInside = box.isInside(ray.v0)
    val isLastInside = box.isInside(ray.v1)
    val faces = mutableListOf<FaceIntersection>()

    when {
        isFirstInside && isLastInside -> {
            return BoxIntersection(ray, faces)
        }
    }

    // With one endpoint inside, the segment crosses exactly one face. With both outside, it can
    // enter and leave, so up to two hits are expected.
    val maxIntersectionAmount = if (isFirstInside == isLastInside) 2 else 1
    val list = mutableListOf<Vector3d>()


    // Faces are checked in Axis3i order, and the scan stops once the expected count is reached,
    // leaving later faces untested.
    for (faceId in Axis3i.values()) {
        val intersection = intersectionLineWithQuad(ray, box.getSideByDirection(faceId))
        if (intersection != null) {
            list += intersection
            faces += FaceIntersection(faceId, intersection)

            if (list.size == maxIntersectionAmount) break
        }
    }

    val intersectionCount = list.size

    if (maxIntersectionAmount == 1 && intersectionCount != 1 || intersectionCount > 2) throw Error("Invalid intersection count: ${intersectionCount}; must be not bigger than: ${maxIntersectionAmount}; for $ray")

    // With one hit, the inside endpoint is kept and the other end moves to the hit. A single hit
    // with both ends outside collapses to a zero-length line. Two hits run in face-scan order, not
    // necessarily starting from v0's side.
    return when (intersectionCount) {
        0 -> null
        1 -> {
            when {
                isFirstInside -> BoxIntersection(Line(ray.v0, list[0]), faces)
                isLastInside -> BoxIntersection(Line(list[0], ray.v1), faces)
                else -> BoxIntersection(Line(list[0], list[0]), faces)
            }
        }
        else -> BoxIntersection(Line(list[0], list[1]), faces)
    }
}
