/*
 * Holds a plane as a normal vector plus a scalar offset d.
 */
package fenrador.math.types

data class Plane3d(val normal: Vector3d, val d: Double)
