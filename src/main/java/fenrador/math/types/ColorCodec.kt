package fenrador.math.types

import fenrador.math.collection.substringOrEmpty
import fenrador.math.function.clamp

/**
 *  Кодировщик цветов
 */
object ColorCodec {
    /**
     *  Собрать цвет из байтов
     */
    fun bytesToColor(red: Byte, green: Byte, blue: Byte, alpha: Byte): Int {
        // Indices 3..0 place red, green, blue and alpha from the high byte to the low byte.
        var color = 0
        color = encodeSignedByte(3, red, color)
        color = encodeSignedByte(2, green, color)
        color = encodeSignedByte(1, blue, color)
        color = encodeSignedByte(0, alpha, color)
        return color
    }

    /**
     *  Собрать цвет из integer
     */
    fun intsToColor(red: Int, green: Int, blue: Int, alpha: Int): Int {
        var color = 0
        color = encodeUnsignedByte(3, red, color)
        color = encodeUnsignedByte(2, green, color)
        color = encodeUnsignedByte(1, blue, color)
        color = encodeUnsignedByte(0, alpha, color)
        return color
    }

    /**
     *  Установить компоненту [index] - целым значением [i] в цвете [color]
     */
    fun encodeUnsignedByte(index: Int, i: Int, color: Int): Int {
        return Bits.setBits(color, index * 8, 8, clamp(i, 0, 255))
    }

    /**
     *  Установить компоненту [index] - байтом [b] в цвете [color]
     */
    fun encodeSignedByte(index: Int, b: Byte, color: Int): Int {
        // b.toInt() sign-extends, so bytes -128..-1 clamp to 0 rather than map to 128..255.
        return Bits.setBits(color, index * 8, 8, clamp(b.toInt(), 0, 255))
    }

    /**
     *  Получить компоненту [index] в цвете [color] как целое значение
     */
    fun decodeComponentAsUByte(index: Int, color: Int): Int {
        // ushr zero-fills, so the result is always in 0..255.
        return Bits.getBits(color, index * 8, 8)
    }

    /**
     *  Получить компоненту [index] в цвете [color] как байт
     */
    fun decodeComponentAsByte(index: Int, color: Int): Byte {
        // toByte keeps the low 8 bits, so 128..255 come back as -128..-1.
        return Bits.getBits(color, index * 8, 8).toByte()
    }

    /**
     *  Получить компоненту [index] в цвете [color] как вещественное значение
     */

    fun decodeComponentAsDouble(index: Int, color: Int): Double {
        return decodeComponentAsUByte(index, color) / 255.0
    }

    /**
     *  Парсер цвета, напр: FF00FFFF
     */
    fun parseHex(source: String): Color {
        // Two hex digits per component in RRGGBBAA order; a component that does not parse as hex
        // becomes 255, and negative results are clamped to 0 by the constructor.
        val r = source.substringOrEmpty(0, 2).toIntOrNull(16) ?: 255
        val g = source.substringOrEmpty(2, 4).toIntOrNull(16) ?: 255
        val b = source.substringOrEmpty(4, 6).toIntOrNull(16) ?: 255
        val a = source.substringOrEmpty(6, 8).toIntOrNull(16) ?: 255
        return Color(r, g, b, a)
    }
}
