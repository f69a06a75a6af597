/*
 * Holds the RGBA bytes, which are signed, from Color.toColor4i.
 */
package fenrador.math.types

data class Color4i(
    val r: Byte,
    val g: Byte,
    val b: Byte,
    val a: Byte
)
