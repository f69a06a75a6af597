/*
 * Adds per-vertex operations on quads of 2D and 3D vectors; each goes through Quad.convert, so it
 * returns a new quad and leaves the receiver as it is.
 */
@file:JvmName("QuadKt")

package fenrador.math.types.polygon

import fenrador.math.types.Vector2d
import fenrador.math.types.Vector2f
import fenrador.math.types.Vector2i
import fenrador.math.types.Vector3d
import fenrador.math.types.Vector3f
import fenrador.math.types.Vector3i
import fenrador.math.types.toDecart
import fenrador.math.types.toPolar

/**
 * Every vertex receives the same extra coordinate value.
 */
fun Quad<Vector2f>.addDimension(value: Float): Quad<Vector3f> = convert { it.addDimension(value) }
fun Quad<Vector2d>.addDimension(value: Double): Quad<Vector3d> = convert { it.addDimension(value) }
fun Quad<Vector2i>.addDimension(value: Int): Quad<Vector3i> = convert { it.addDimension(value) }

fun Quad<Vector2i>.toQuad2d(): Quad<Vector2d> = convert { it.toVector2d() }
fun Quad<Vector2d>.toQuad2i(): Quad<Vector2i> = convert { it.toVector2i() }
fun Quad<Vector2i>.toQuad2f(): Quad<Vector2f> = convert { it.toVector2f() }
fun Quad<Vector3i>.toQuad3d(): Quad<Vector3d> = convert { it.toVector3d() }
fun Quad<Vector3d>.toQuad3i(): Quad<Vector3i> = convert { it.toVector3i() }
fun Quad<Vector3i>.toQuad3f(): Quad<Vector3f> = convert { it.toVector3f() }


/**
 * Rotation works in polar form, so each vertex turns about the origin, not about the quad's own
 * centre; translate to the origin first to spin it in place.
 */
fun Quad<Vector2d>.rotate(angle: Double): Quad<Vector2d> {
    return convert {
        val p = it.toPolar()
        p.copy(angle =p.angle + angle).toDecart()
    }
}


fun Quad<Vector2d>.translate(offset: Vector2d): Quad<Vector2d> {
    return convert {
        it + offset
    }
}
