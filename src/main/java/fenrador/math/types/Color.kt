/*
 * Packs an RGBA color into one Int through ColorCodec, with red in the top byte (index 3, bits
 * 24..31) down to alpha in the lowest byte. Getters and conversions decode one byte per channel.
 * Each setter decodes all four channels, replaces one and encodes a new Color, so an instance
 * never changes.
 */
package fenrador.math.types

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

/**
 * As a kotlinx serialization value class it is encoded as its bare Int.
 */
@JvmInline
@Serializable
value class Color(val value: Int) {

    /**
     * Each byte goes through toInt and then a 0..255 clamp, so negative bytes encode as 0; the
     * default alpha here is 127.
     */
    constructor(red: Byte, green: Byte, blue: Byte, alpha: Byte = 127) : this(
        ColorCodec.bytesToColor(
            red,
            green,
            blue,
            alpha
        )
    )

    /**
     * Channels are clamped to 0..255, e.g. Color(300, -5, 10) stores 255, 0, 10 with alpha 255.
     */
    constructor(red: Int, green: Int, blue: Int, alpha: Int = 255) : this(ColorCodec.intsToColor(red, green, blue, alpha))

    /**
     * Returns a signed Byte, so a stored 200 reads as -56.
     */
    val red get() = ColorCodec.decodeComponentAsByte(3, value)
    val green get() = ColorCodec.decodeComponentAsByte(2, value)
    val blue get() = ColorCodec.decodeComponentAsByte(1, value)
    val alpha get() = ColorCodec.decodeComponentAsByte(0, value)

    /**
     * The 0xFF masks turn signed bytes back into 0..255; without them any channel above 127 would
     * clamp to 0.
     */
    fun setRed(red: Int): Color {
        val next = toColor4i()
        return Color(red, next.g.toInt() and 0xFF, next.b.toInt() and 0xFF, next.a.toInt() and 0xFF)
    }

    fun setGreen(green: Int): Color {
        val next = toColor4i()
        return Color(next.r.toInt() and 0xFF, green, next.b.toInt() and 0xFF, next.a.toInt() and 0xFF)
    }

    fun setBlue(blue: Int): Color {
        val next = toColor4i()
        return Color(next.r.toInt() and 0xFF, next.g.toInt() and 0xFF, blue, next.a.toInt() and 0xFF)
    }

    fun setAlpha(alpha: Int): Color {
        val next = toColor4i()
        return Color(next.r.toInt() and 0xFF, next.g.toInt() and 0xFF, next.b.toInt() and 0xFF, alpha)
    }

    /**
     * The other channels arrive as fractions of 255 (128 becomes about 0.502), so the new value
     * joins them on that scale before toColor converts back.
     */
    fun setRed(red: Double): Color = toColor4d().copy(x = red).toColor()
    fun setGreen(green: Double): Color = toColor4d().copy(y = green).toColor()
    fun setBlue(blue: Double): Color = toColor4d().copy(z = blue).toColor()
    fun setAlpha(alpha: Double): Color = toColor4d().copy(w = alpha).toColor()

    fun toColor4i(): Color4i {
        return Color4i(
            ColorCodec.decodeComponentAsByte(3, value),
            ColorCodec.decodeComponentAsByte(2, value),
            ColorCodec.decodeComponentAsByte(1, value),
            ColorCodec.decodeComponentAsByte(0, value)
        )
    }

    fun toColor3i(): Color3i {
        return Color3i(
            ColorCodec.decodeComponentAsByte(3, value),
            ColorCodec.decodeComponentAsByte(2, value),
            ColorCodec.decodeComponentAsByte(1, value)
        )
    }


    fun toColor4d(): Vector4d {
        return Vector4d(
            ColorCodec.decodeComponentAsDouble(3, value),
            ColorCodec.decodeComponentAsDouble(2, value),
            ColorCodec.decodeComponentAsDouble(1, value),
            ColorCodec.decodeComponentAsDouble(0, value)
        )
    }

    fun toColor3d(): Vector3d {
        return Vector3d(
            ColorCodec.decodeComponentAsDouble(3, value),
            ColorCodec.decodeComponentAsDouble(2, value),
            ColorCodec.decodeComponentAsDouble(1, value)
        )
    }

    /**
     * Prints the Color4i data class, so channels show as signed bytes: WHITE gives r=-1.
     */
    override fun toString(): String {
        return toColor4i().toString()
    }

    companion object {
        /**
         * Built with the Int constructor, so every preset is fully opaque (alpha 255).
         */
        val BLACK = Color(0, 0, 0)
        val SILVER = Color(192, 192, 192)
        val GRAY = Color(128, 128, 128)
        val WHITE = Color(255, 255, 255)

        val MAROON = Color(128, 0, 0)
        val RED = Color(255, 0, 0)
        val PURPLE = Color(128, 0, 128)
        val FUCHSIA = Color(255, 0, 255)
        val GREEN = Color(0, 128, 0)
        val LIME = Color(0, 255, 0)
        val OLIVE = Color(128, 128, 0)
        val YELLOW = Color(255, 255, 0)
        val NAVY = Color(0, 0, 128)
        val BLUE = Color(0, 0, 255)
        val TEAL = Color(0, 128, 128)
        val CYAN = Color(0, 255, 255)

        /**
         * All sixteen presets in declaration order.
         */
        val COLORS = listOf(
            BLACK,
            SILVER,
            GRAY,
            WHITE,
            MAROON,
            RED,
            PURPLE,
            FUCHSIA,
            GREEN,
            LIME,
            OLIVE,
            YELLOW,
            NAVY,
            BLUE,
            TEAL,
            CYAN,
        )

    }
}
