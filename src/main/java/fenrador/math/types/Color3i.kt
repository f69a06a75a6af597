/*
 * Holds the red, green and blue bytes, which are signed, from Color.toColor3i.
 */
package fenrador.math.types

data class Color3i(
    val r: Byte,
    val g: Byte,
    val b: Byte
)
