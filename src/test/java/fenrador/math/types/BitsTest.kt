/*
 * Checks reads and writes of bit fields in an Int: single bits by index from 0, and fields given
 * by a start bit and a width, leaving the other bits as they were.
 */
package fenrador.math.types

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class BitsTest {
	@Test
	fun readFields() {
		assertTrue(Bits.getBit(0b100, 2))
		assertFalse(Bits.getBit(0b100, 1))
		// Takes 8 bits starting at bit 4 of 0xABCD, which gives 0xBC.
		assertEquals(0xBC, Bits.getBits(0xABCD, 4, 8))
	}

	@Test
	fun setFieldsKeepsOtherBits() {
		assertEquals(8, Bits.setBit(0, 3, true))
		// 0x1FF is cut to the 8-bit width before it is placed, so bit 16 stays clear and the
		// result is 0xFF00.
		assertEquals(0xFF00, Bits.setBits(0, 8, 8, 0x1FF))
		assertEquals(0, Bits.setBit(1, 0, false))
		assertEquals(4, Bits.setBit(6, 1, false))
		assertEquals(0x11AA, Bits.setBits(0xBBAA, 8, 8, 0x11))
		// Replacing the top byte works while the sign bit is set, and a width of 32 replaces every
		// bit.
		assertEquals(0x010000CC, Bits.setBits(0xFF0000CC.toInt(), 24, 8, 1))
		assertEquals(0x12345678, Bits.setBits(-1, 0, 32, 0x12345678))
	}
}
