/*
 * Treats a 2D line as finite only when both of its endpoints are finite.
 */
package fenrador.math.types.polygon

import fenrador.math.types.Vector2d

fun Line<Vector2d>.isFinite() = v0.isFinite() && v1.isFinite()
