/*
 * Converts colour vectors with components in 0..1 into Color values on a 0..255 scale, adds or
 * drops the fourth (alpha) component, and draws random colours. Each conversion builds a new
 * object and leaves its receiver unchanged.
 */
package fenrador.math.types

import kotlin.math.roundToInt
import kotlin.random.Random

fun Vector4d.setAlpha(value:Double):Vector4d {
    return Vector4d(x, y, z, value)
}
fun Vector3d.setAlpha(value:Double):Vector4d {
    return Vector4d(x, y, z, value)
}
fun Vector4d.unsetAlpha():Vector3d {
    return Vector3d(x, y, z)
}

/**
 * Each channel comes from Random.nextDouble, so it lies in [0, 1).
 */
fun Random.nextColor3d(): Vector3d {
    return Vector3d(
        nextDouble(),
        nextDouble(),
        nextDouble()
    )
}

fun Random.nextColor4d(): Vector4d {
    return Vector4d(
        nextDouble(),
        nextDouble(),
        nextDouble(),
        nextDouble()
    )
}


/**
 * Each channel is scaled by 255 and rounded to the nearest integer, for example 0.5 becomes 127.5
 * and then 128. roundToInt throws on NaN.
 */
fun Vector4d.toColor(): Color {
    return Color(
        (x * 255.0).roundToInt(),
        (y * 255.0).roundToInt(),
        (z * 255.0).roundToInt(),
        (w * 255.0).roundToInt()
    )
}

fun Vector3d.toColor(): Color {
    return Color(
        (x * 255.0).roundToInt(),
        (y * 255.0).roundToInt(),
        (z * 255.0).roundToInt()
    )
}

fun Color4i.toColor(): Color {
    // Masking with 0xFF keeps only the low 8 bits, so a channel that converts to -1 becomes 255.
    return Color(r.toInt() and 0xFF, g.toInt() and 0xFF, b.toInt() and 0xFF, a.toInt() and 0xFF)
}

fun Color3i.toColor(): Color {
    return Color(r.toInt() and 0xFF, g.toInt() and 0xFF, b.toInt() and 0xFF)
}
