/*
 * Checks Either through map, flatMap, fold and its side accessors, using a small parser. It checks
 * that DisposableHolder disposes its components in order and clears them, and that disposeAll
 * honours its filter. It also checks ComplexValue arithmetic on hand-worked numbers.
 */
package fenrador.math

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class HelpersTest {
	/**
	 * Returns Right with the parsed number or Left with a message, so one input string gives
	 * either branch.
	 */
	private fun parse(text: String): Either<String, Int> = text.toIntOrNull()?.let { Right(it) } ?: Left("not a number: $text")

	@Test
	fun either() {
		assertEquals(Right(6), parse("2").map { it * 3 })
		assertEquals(Left("not a number: x"), parse("x").map { it * 3 })
		assertEquals(Right(5), parse("2").flatMap { parse("${it + 3}") })
		// flatMap hands the Right value 2 to the inner parse, which fails on "2!", so the inner
		// Left comes out.
		assertEquals(Left("not a number: 2!"), parse("2").flatMap { parse("$it!") })
		assertEquals("2", parse("2").fold({ "left $it" }, { "$it" }))
		assertEquals("left not a number: x", parse("x").fold({ "left $it" }, { "$it" }))
		assertEquals(2, parse("2").right())
		assertNull(parse("2").left())
		assertEquals("not a number: x", parse("x").left())
	}

	@Test
	fun disposableHolderDisposesInOrderAndEmpties() {
		val log = mutableListOf<String>()
		val holder = DisposableHolder()
		val inner = DisposableHolder()
		holder.components += getDisposable("a") { log += it }
		// The log entry "btrue" shows the holder already reports isDisposed while its components
		// are being disposed. "a" is logged before it, so components run in the order they were
		// added.
		holder.components += getDisposable("b") { log += it + holder.isDisposed }
		holder.components += inner
		assertSame(inner, holder.getComponent<DisposableHolder>())
		holder.dispose()
		assertEquals(listOf("a", "btrue"), log)
		assertTrue(inner.isDisposed)
		assertTrue(holder.components.isEmpty())
	}

	@Test
	fun disposeAllWithCondition() {
		val disposed = mutableListOf<Int>()
		val list = (1..4).map { n -> getDisposable(n) { disposed += it } }.toMutableList()
		val kept = listOf(list[0], list[2])
		// Only the elements for which the predicate holds, 2 and 4, are disposed and removed; 1
		// and 3 stay in their order.
		list.disposeAll { it !in kept }
		assertEquals(listOf(2, 4), disposed)
		assertEquals(kept, list)
	}

	@Test
	fun complexValue() {
		// (1 + 2i)(3 + 4i) = 3 + 4i + 6i + 8i² = -5 + 10i; dividing by 3 + 4i gives back 1 + 2i.
		val product = ComplexValue(1.0, 2.0) * ComplexValue(3.0, 4.0)
		assertEquals(listOf(-5.0, 10.0), listOf(product.a, product.b))
		val quotient = product div ComplexValue(3.0, 4.0)
		assertEquals(listOf(1.0, 2.0), listOf(quotient.a, quotient.b))
		assertEquals(5.0, ComplexValue(3.0, -4.0).norm())
		// The sum (1 + i) + (2 - 3i) - 0.5 is 2.5 - 2i. Its conjugate is 2.5 + 2i, and doubling
		// that gives 5 + 4i.
		val sum = (ComplexValue(1.0, 1.0) + ComplexValue(2.0, -3.0) - ComplexValue(0.5, 0.0)).conjugate() * 2.0
		assertEquals(listOf(5.0, 4.0), listOf(sum.a, sum.b))
	}
}
