/*
 * Checks Color: channel clamping on construction, per-channel setters taking an Int or a fraction,
 * hex parsing, and conversion to and from vector and integer colour types. toHexString writes red,
 * green, blue and alpha as two hex digits each.
 */
package fenrador.math.types

import fenrador.math.function.toHexString
import kotlin.test.Test
import kotlin.test.assertEquals

class ColorTest {
	@Test
	fun constructionClampsChannels() {
		// 300 clamps to 255 and -5 to 0; with Int arguments alpha defaults to 255.
		assertEquals("ff000aff", Color(300, -5, 10).toHexString())
		// Bytes are signed, so -1 clamps to 0, and alpha defaults to 127.
		assertEquals("7f00007f", Color(127.toByte(), (-1).toByte(), 0.toByte()).toHexString())
		// Channels are stored as signed bytes, so 255 reads back as -1.
		assertEquals((-1).toByte(), Color.RED.red)
	}

	@Test
	fun channelSettersKeepTheOtherChannels() {
		assertEquals("ff0080ff", Color.RED.setBlue(128).toHexString())
		assertEquals("ffffff00", Color.WHITE.setAlpha(0).toHexString())
		assertEquals("c8ffffff", Color.CYAN.setRed(200).toHexString())
		assertEquals("008000ff", Color.BLACK.setGreen(128).toHexString())
		// A fraction of 0.5 becomes 128, which is 0x80.
		assertEquals("ff8000ff", Color.RED.setGreen(0.5).toHexString())
		assertEquals("ff000080", Color.RED.setAlpha(0.5).toHexString())
	}

	@Test
	fun parseHex() {
		// Two digits per channel, read in the order red, green, blue, alpha.
		assertEquals(Color(255, 128, 0, 255), ColorCodec.parseHex("FF8000FF"))
		// Missing or unreadable components become 255; a lone last digit is read as it stands.
		assertEquals("ff8000ff", ColorCodec.parseHex("FF8000").toHexString())
		assertEquals("ff800007", ColorCodec.parseHex("FF80007").toHexString())
		// Unreadable "zz" leaves red, green and alpha at 255; blue is then set to 0.
		assertEquals("ffff00ff", ColorCodec.parseHex("zz").setBlue(0).toHexString())
	}

	@Test
	fun vectorConversions() {
		// 51 / 255 = 0.2 and an alpha of 255 becomes 1.0; converting back gives the same channel
		// values.
		assertEquals(Vector4d(1.0, 0.0, 0.2, 1.0), Color(255, 0, 51).toColor4d())
		assertEquals(Vector3d(1.0, 0.0, 0.2), Color(255, 0, 51).toColor3d())
		assertEquals(Color(255, 0, 51), Vector4d(1.0, 0.0, 0.2, 1.0).toColor())
		assertEquals(Color.BLUE, Vector3d.Z.toColor())
		assertEquals(Color3i(100, 50, 25), Color(100, 50, 25).toColor3i())
		// Round trips through Color3i and Color4i keep white unchanged.
		assertEquals(Color.WHITE, Color.WHITE.toColor3i().toColor())
		assertEquals(Color.WHITE, Color.WHITE.toColor4i().toColor())
	}
}
