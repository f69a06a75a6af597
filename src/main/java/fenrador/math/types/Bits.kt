package fenrador.math.types

/**
 * Reads and writes bit fields inside an Int; a field must fit, so bitOffset + bitAmount <= 32.
 */
object Bits {
    /** количество бит в Int */
    const val MAX_BIT_AMOUNT = 32

    fun getBit(container: Int, bitOffset: Int): Boolean {
        return getBits(container, bitOffset, 1) == 1
    }

    /** set the bit at [bitOffset] to [value] */
    fun setBit(container: Int, bitOffset: Int, value: Boolean): Int {
        return setBits(container, bitOffset, 1, if (value) 1 else 0)
    }

    /** get a new length int from an int */
    fun getBits(container: Int, bitOffset: Int, bitAmount: Int): Int {
        val extraBits = MAX_BIT_AMOUNT - bitAmount
        // Left shift drops bits above the field; ushr drops bits below it and zero-fills. For
        // example, offset 8, amount 8 shifts left 16, then right 24, returning bits 8..15.
        return (container shl (extraBits - bitOffset)) ushr extraBits
    }

    /** new int from an old int */
    fun setBits(container: Int, bitOffset: Int, bitAmount: Int, bits: Int): Int {
        // A JVM shift by 32 shifts by 0, so a part with no bits is written as 0.
        val left = if (bitOffset == 0) 0 else container shl (MAX_BIT_AMOUNT - bitOffset) ushr (MAX_BIT_AMOUNT - bitOffset)
        val right = if (bitAmount + bitOffset == MAX_BIT_AMOUNT) 0 else (container ushr (bitAmount + bitOffset)) shl (bitAmount + bitOffset)
        // Only the low bitAmount bits of bits survive. For example, 0x1FF with amount 8 and offset
        // 8 becomes 0x0000FF00.
        val next = (bits shl (MAX_BIT_AMOUNT - bitAmount)) ushr (MAX_BIT_AMOUNT - bitAmount - bitOffset)

        return left or next or right
    }


}
