/*
 * Adds direction, length, normal and dimension-raising helpers to lines of several vector types.
 * Every direction is v1 minus v0 and is not normalized, so it also carries the segment's length.
 * The JvmName tags give same-named overloads distinct JVM names, since their Line receivers erase
 * to one type and would otherwise clash.
 */
@file:JvmName("LineKt")

package fenrador.math.types.polygon

import fenrador.math.types.Vector2d
import fenrador.math.types.Vector2f
import fenrador.math.types.Vector2i
import fenrador.math.types.Vector3d

fun Line<Vector3d>.direction(): Vector3d {
    return this.v1 - v0
}
fun Line<Vector3d>.length(): Double {
    return (v1-v0).length()
}



@JvmName("direction_2")
fun Line<Vector2i>.direction() = v1 - v0
/**
 * Each end gets its own third coordinate, z0 for v0 and z1 for v1, so the lifted line can slope.
 */
fun Line<Vector2i>.addDimension(z0:Int, z1:Int) = Line(v0.addDimension(z0), v1.addDimension(z1))

@JvmName("direction_3")
fun Line<Vector2d>.direction() = v1 - v0
fun Line<Vector2d>.addDimension(z0:Double, z1:Double) = Line(v0.addDimension(z0), v1.addDimension(z1))
/**
 * Turns the unit direction a quarter turn counterclockwise, so for (1, 0) it gives (0, 1). A
 * zero-length line has no direction to normalize.
 */
fun Line<Vector2d>.normal(): Vector2d {
    val d = direction().normalize()
    return Vector2d(-d.y, d.x)
}


@JvmName("direction_4")
fun Line<Vector2f>.direction() = v1 - v0
fun Line<Vector2f>.addDimension(z0:Float, z1:Float) = Line(v0.addDimension(z0), v1.addDimension(z1))
@JvmName("normal_2")
fun Line<Vector2f>.normal(): Vector2f {
    val d = direction().normalize()
    return Vector2f(-d.y, d.x)
}
