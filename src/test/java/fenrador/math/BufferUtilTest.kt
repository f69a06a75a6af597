/*
 * Checks that clone copies every element into a separate buffer and rewinds the source. Also
 * checks that the FloatBuffer and DoubleBuffer factories and the mapToDouble and mapToFloat
 * conversions keep each value at its index.
 */
package fenrador.math

import kotlin.test.Test
import kotlin.test.assertEquals

class BufferUtilTest {
	@Test
	fun cloneCopiesTheWholeCapacity() {
		val source = floatBufferOf(1f, 2f, 3f)
		// floatBufferOf leaves the position after the last written value, 3 here; cloning resets
		// the source to 0.
		assertEquals(3, source.position())
		val copy = source.clone()
		assertEquals(0, source.position())
		assertEquals(listOf(1f, 2f, 3f), List(copy.remaining()) { copy.get() })
		// After a write to the source, the copy still reads 1 at index 0, so the two buffers share
		// no storage.
		source.put(0, 9f)
		assertEquals(1f, copy.get(0))
		val doubles = doubleBufferOf(4.0, 5.0).clone()
		assertEquals(listOf(4.0, 5.0), List(doubles.remaining()) { doubles.get() })
	}

	@Test
	fun factoriesAndMapping() {
		assertEquals(listOf(0.0, 2.0, 4.0), FloatBuffer(3) { it * 2f }.mapToDouble().let { b -> List(3) { b[it] } })
		assertEquals(listOf(0.5f, 1.5f), DoubleBuffer(2) { it + 0.5 }.mapToFloat().let { b -> List(2) { b[it] } })
		assertEquals(16, DoubleBuffer(16).capacity())
		assertEquals(0f, FloatBuffer(4)[3])
	}
}
