/*
 * Treats a 3D line as finite only when both of its endpoints are finite.
 */
package fenrador.math.types.polygon

import fenrador.math.types.Vector3d

fun Line<Vector3d>.isFinite() = v0.isFinite() && v1.isFinite()
