/*
 * Gives a box from pathPosition minus to plus Vector3d(range), where pathFactor 0 yields path.v0
 * and 1 yields path.v1.
 */
package fenrador.math.types

import fenrador.math.types.basis.Box3d
import fenrador.math.types.polygon.Line

class Capsule3d(val path: Line<Vector3d>, val range: Double) {
    fun getBox(pathFactor: Double): Box3d {
        val pathPosition = path.v0 * (1.0 - pathFactor) + path.v1 * pathFactor

        return Box3d(pathPosition - Vector3d(range), pathPosition + Vector3d(range))
    }
}
