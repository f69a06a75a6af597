/*
 * Checks the 2D maps backed by byte, short and double arrays. It covers index layout,
 * bounds-checked reads, copying a region from another map and border tests. It also covers
 * equality by contents, the summary from getBoundInfo, and rejection of arrays whose size differs
 * from width times height.
 */
package fenrador.math.collection.map

import fenrador.math.collection.getBoundInfo
import fenrador.math.types.Vector2i
import fenrador.math.types.basis.Box2i
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class Map2DTest {
	@Test
	fun getAndSetAreRowMajor() {
		// The cell index is x + y * width: with width 3, (1, 1) is index 4 and (2, 1) is index 5.
		// The create lambda receives the index.
		val map = ByteMap2D.create(Vector2i(3, 2)) { it.toByte() }
		assertEquals(4.toByte(), map[1, 1])
		map.set(Vector2i(2, 1), 9.toByte())
		assertEquals(9.toByte(), map.getByIndex(5))
		// x = 3 is past width 3, so the read gives null instead of wrapping into the next row.
		assertNull(map.getOrNull(Vector2i(3, 0)))
		assertEquals(Vector2i(2, 1), map.positionFromIndex(5))
		// toList runs x in the outer loop and y in the inner one, giving indices 0, 3, 1, 4, 2, 5.
		assertEquals(listOf<Byte>(0, 3, 1, 4, 2, 9), map.toList())
	}

	@Test
	fun copyRegionDropsCellsThatDoNotFit() {
		val source = ShortMap2D.create(Vector2i(3, 2)) { (it + 1).toShort() }
		val target = ShortMap2D(Vector2i(4, 4), ShortArray(16))
		// The box (0,0)-(2,1) is placed at offset (2, 1) in a 4 by 4 target. Source column 2 would
		// land at x = 4 and is dropped, so only values 1, 2, 4 and 5 arrive.
		target.set(Vector2i(2, 1), source, Box2i(Vector2i(0, 0), Vector2i(2, 1)))
		val expected = ShortArray(16)
		expected[2 + 4 * 1] = 1
		expected[3 + 4 * 1] = 2
		expected[2 + 4 * 2] = 4
		expected[3 + 4 * 2] = 5
		assertEquals(expected.toList(), target.array.toList())
	}

	@Test
	fun isBorder() {
		val map = DoubleMap2D.create(Vector2i(3, 3))
		// A border cell must lie inside the map on its outer ring; (-1, 0) is outside and does not
		// count.
		assertTrue(map.isBorder(Vector2i(0, 1)))
		assertTrue(map.isBorder(Vector2i(1, 2)))
		assertFalse(map.isBorder(Vector2i(1, 1)))
		assertFalse(map.isBorder(Vector2i(-1, 0)))
	}

	@Test
	fun equalityComparesContents() {
		val a = DoubleMap2D(Vector2i(2, 1), doubleArrayOf(1.0, 3.0))
		val b = DoubleMap2D.createByXY(Vector2i(2, 1)) { if (it.x == 0) 1.0 else 3.0 }
		// Equality and hashCode follow size and contents, not array identity. The same data with
		// size 1 by 2 instead of 2 by 1 differs.
		assertEquals(a, b)
		assertEquals(a.hashCode(), b.hashCode())
		assertNotEquals(a, DoubleMap2D(Vector2i(1, 2), doubleArrayOf(1.0, 3.0)))
		assertEquals(ByteMap2D(Vector2i(1), byteArrayOf(7)), ByteMap2D(Vector2i(1), byteArrayOf(7)))
		assertNotEquals(ShortMap2D(Vector2i(1), shortArrayOf(7)), ShortMap2D(Vector2i(1), shortArrayOf(8)))
	}

	@Test
	fun boundInfo() {
		// Values 1, 5 and 3 give a minimum of 1, a maximum of 5 and a middle of 3; an empty list
		// gives a NaN middle.
		val info = getBoundInfo(DoubleMap2D(Vector2i(3, 1), doubleArrayOf(1.0, 5.0, 3.0)))
		assertEquals(listOf(3.0, 1.0, 5.0), listOf(info.middle, info.minValue, info.maxValue))
		assertEquals("middle=3.0; minValue=1.0; maxValue=5.0)", info.toPrecision(1))
		assertTrue(getBoundInfo(emptyList()).middle.isNaN())
	}

	@Test
	fun wrongArraySizeIsRejected() {
		// A 3 by 4 map needs 12 elements, so 11 and 13 throw Error; 2 by 2 needs 4, not 3.
		assertFailsWith<Error> { ByteMap2D(Vector2i(3, 4), ByteArray(11)) }
		assertFailsWith<Error> { ShortMap2D(Vector2i(3, 4), ShortArray(13)) }
		assertFailsWith<Error> { DoubleMap2D(Vector2i(2), DoubleArray(3)) }
	}
}
