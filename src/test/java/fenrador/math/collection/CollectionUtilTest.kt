/*
 * Checks the collection helpers: a priority queue polled in comparator order, chunk splitting,
 * slicing that clips out-of-range bounds, and building a map with an optional merger. It also
 * checks scored linear search, collapse folding, asListOrNull, forEachExist visiting appended
 * items, and Random.nextItem.
 */
package fenrador.math.collection

import kotlin.random.Random
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue

class CollectionUtilTest {
	@Test
	fun priorityQueuePollsInComparatorOrder() {
		val queue = PriorityQueue.create<Int>()
		queue.addAll(listOf(5, 1, 4, 2, 3, 6))
		// After 4 is removed, peek shows the smallest value without taking it, and the five polls
		// return the rest in ascending order.
		assertTrue(queue.remove(4))
		assertEquals(1, queue.peek())
		assertEquals(listOf(1, 2, 3, 5, 6), List(5) { queue.poll() })
		assertTrue(queue.isEmpty())
		// A comparator descending by length makes the longest string come out first.
		val longestFirst = PriorityQueue.create(compareByDescending<String> { it.length })
		longestFirst.addAll(listOf("bb", "a", "ccc"))
		assertEquals("ccc", longestFirst.poll())
	}

	@Test
	fun splitByChunkAndSafeSlices() {
		// Five elements in chunks of 2 leave a short last chunk; a chunk size of 0 throws Error.
		assertEquals(listOf(listOf(1, 2), listOf(3, 4), listOf(5)), listOf(1, 2, 3, 4, 5).splitByChunk(2))
		assertFailsWith<Error> { listOf(1).splitByChunk(0) }
		// The range is clipped to the list's indices: 2..9 becomes 2..2, and -3..1 becomes 0..1.
		// The range 5..7 lies wholly outside and gives an empty list.
		assertEquals(listOf(3), listOf(1, 2, 3).sliceSafe(2..9))
		assertEquals(listOf(1, 2), listOf(1, 2, 3).sliceSafe(-3..1))
		assertEquals(emptyList(), listOf(1, 2, 3).sliceSafe(5..7))
		// The end is clipped to the length, so 3 to 10 of "hello" gives "lo", and a start past the
		// end gives "".
		assertEquals("lo", "hello".substringOrEmpty(3, 10))
		assertEquals("", "hello".substringOrEmpty(7, 10))
		assertEquals("he", "hello".sliceSafe(-2..1))
		assertEquals("llo", "hello".sliceSafe(2..20))
	}

	@Test
	fun mappingWithMerger() {
		val source = listOf("a1", "b2", "a3", "c1", "c-1")
		// Without a merger, a later value for a key replaces the earlier one: a's 1 becomes 3, and
		// c's 1 becomes -1.
		assertEquals(mapOf("a" to 3, "b" to 2, "c" to -1), source.mapping { it.take(1) to it.drop(1).toInt() })
		// The merger gets the key and the old and new values. A null return drops the key, so c's
		// 1 + -1 = 0 removes c, while a becomes 1 + 3 = 4.
		val merged = source.mapping({ it.take(1) to it.drop(1).toInt() }) { _, old, new -> (old + new).takeIf { it != 0 } }
		assertEquals(mapOf("a" to 4, "b" to 2), merged)
		// A null pair from the transform skips that element.
		assertEquals(mapOf("b" to 2), source.mapping { if (it.startsWith("b")) "b" to 2 else null })
	}

	@Test
	fun searchAndCollapse() {
		// The element with the highest score wins, and the first one is kept on a tie: "ccc" beats
		// "ddd" at 3.
		assertEquals("ccc", listOf("aa", "b", "ccc", "ddd").linearSearch { it.length.toDouble() })
		// Null scores are skipped, so "b" wins with a negative score; when every score is null the
		// result is null.
		assertEquals("b", listOf("aa", "b").linearSearch { if (it.length == 1) -1.0 else null })
		assertNull(listOf("a").linearSearch { null })
		// linearSearchWeight returns the best score itself rather than its element.
		assertEquals(3.0, listOf("aa", "b", "ccc").linearSearchWeight { it.length.toDouble() })
		// Folds from 10 with result - value: 10 - 1 - 2 - 3 = 4.
		assertEquals(4, listOf(1, 2, 3).collapse(10) { value, result -> result - value })
	}

	@Test
	fun asListOrNullChecksTheFirstElement() {
		// The check looks at the first element only. An empty list passes whatever its element
		// type, a list of Int fails for String, and a value that is not a list gives null.
		assertEquals(listOf("a"), asListOrNull<String>(listOf("a")))
		assertEquals(emptyList(), asListOrNull<String>(emptyList<Int>()))
		assertNull(asListOrNull<String>(listOf(1)))
		assertNull(asListOrNull<String>("a"))
	}

	@Test
	fun forEachExistVisitsAppendedElements() {
		val list = mutableListOf(1)
		val seen = mutableListOf<Int>()
		// Elements appended during the loop are visited too: 1 adds 2, 2 adds 3, and 3 adds
		// nothing, so the loop ends.
		list.forEachExist {
			seen += it
			if (it < 3) list += it + 1
		}
		assertEquals(listOf(1, 2, 3), seen)
	}

	@Test
	fun nextItem() {
		// An empty list gives null and a single item is always picked. Over 100 seeds all three
		// items appear.
		assertNull(Random(1).nextItem(emptyList<Int>()))
		assertEquals(7, Random(1).nextItem(listOf(7)))
		val items = listOf(1, 2, 3)
		assertEquals(items.toSet(), List(100) { Random(it).nextItem(items) }.toSet())
	}
}
