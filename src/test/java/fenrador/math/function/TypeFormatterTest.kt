/*
 * Checks text formatting: a fixed number of decimals for numbers and vectors, left padding of
 * integers and strings, and hex colour strings built from vector components.
 */
package fenrador.math.function

import fenrador.math.types.Vector2d
import fenrador.math.types.Vector3d
import fenrador.math.types.Vector3f
import kotlin.test.Test
import kotlin.test.assertEquals

class TypeFormatterTest {
	@Test
	fun toPrecision() {
		assertEquals("1.05", 1.05.toPrecision(2))
		assertEquals("1.500000000000", 1.5.toPrecision(12))
		// Rounding goes half up in these cases: 2.7 with no decimals gives "3" and 1.25f gives
		// "1.3". -0.004 gives "0.00" with no minus sign, and infinity prints as "Infinity".
		assertEquals("-2.50", (-2.5).toPrecision(2))
		assertEquals("0.00", (-0.004).toPrecision(2))
		assertEquals("3", 2.7.toPrecision(0))
		assertEquals("1.3", 1.25f.toPrecision(1))
		assertEquals("Infinity", Double.POSITIVE_INFINITY.toPrecision(2))
		// The three- and four-component vectors join with "; " and no brackets, while Vector2d
		// adds parentheses.
		assertEquals("1.0; 2.5; -3.0", Vector3d(1.0, 2.5, -3.0).toPrecision(1))
		assertEquals("1.00; 0.25; 0.00", Vector3f(1f, 0.25f, 0f).toPrecision(2))
		assertEquals("(1.0; 2.5)", Vector2d(1.0, 2.5).toPrecision(1))
		assertEquals("1.0; 2.0; 3.0; 4.0", fenrador.math.types.Vector4d(1.0, 2.0, 3.0, 4.0).toPrecision(1))
	}

	@Test
	fun paddingAndHex() {
		// Padding fills on the left up to the width, with '0' unless another character is given; a
		// string already longer than the width is unchanged.
		assertEquals("00042", 42.toString(5))
		assertEquals("  7", 7L.toString(3, ' '))
		assertEquals("abc", "abc".fillSpace(2, '0'))
		// Each component maps 0..1 to two hex digits, 1.0 to ff and 0.5 to 80. Out-of-range -1 and
		// 2 clamp to 00 and ff.
		assertEquals("ff8000", Vector3d(1.0, 0.5, 0.0).toHexString())
		assertEquals("00ff0080", fenrador.math.types.Vector4d(-1.0, 2.0, 0.0, 0.5).toHexString())
	}
}
