/*
 * Holds a sphere as a center point and a range value, with no methods.
 */
package fenrador.math.types.polygon

import fenrador.math.types.Vector3d

class Sphere3d(
    val center: Vector3d,
    val range: Double
)
