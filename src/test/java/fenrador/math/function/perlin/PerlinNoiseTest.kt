/*
 * Checks Perlin noise on 200 points along x. The values must be finite, equal across freshly built
 * default instances, and change by less than 1e-3 over a step of 1e-6. They must also be far from
 * constant. The file further checks that the cache matches its source inside its area and that
 * invalid settings throw Error.
 */
package fenrador.math.function.perlin

import fenrador.math.function.hermiteInterpolate
import fenrador.math.types.Vector2i
import fenrador.math.types.basis.Box2i
import kotlin.math.abs
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class PerlinNoiseTest {
	/**
	 * The 200 points are 0.05 apart and cover x from 0 to 9.95, crossing many lattice cells.
	 */
	private val xs = (0 until 200).map { it * 0.05 }

	@Test
	fun noise1dIsFiniteRepeatableAndSmooth() {
		val noise = PerlinNoise1d()
		val values = xs.map { noise.output(it) }
		assertTrue(values.all { it.isFinite() })
		assertEquals(values, xs.map { PerlinNoise1d().output(it) })
		assertTrue(xs.all { abs(noise.output(it + 1e-6) - noise.output(it)) < 1e-3 })
		// More than 100 distinct values out of 200 rules out a flat or stepwise output.
		assertTrue(values.toSet().size > 100)
	}

	@Test
	fun noise2dIsFiniteRepeatableAndSmooth() {
		val noise = PerlinNoise2d()
		val values = xs.map { noise.output(it, 1.3) }
		assertTrue(values.all { it.isFinite() })
		assertEquals(values, xs.map { PerlinNoise2d().output(it, 1.3) })
		assertTrue(xs.all { abs(noise.output(it + 1e-6, 1.3) - noise.output(it, 1.3)) < 1e-3 })
		assertTrue(values.toSet().size > 100)
	}

	@Test
	fun cacheGivesTheSourceValuesInsideItsArea() {
		// The source uses hermiteInterpolate, and the cache area (0,0)-(2,2) contains every sample
		// point below.
		val source = PerlinNoise2d(interpolateFunction = hermiteInterpolate)
		val cached = CachedPerlinNoise2d(source, Box2i(Vector2i(0), Vector2i(2)))
		for (x in listOf(0.0, 0.3, 1.25, 1.9)) {
			for (y in listOf(0.1, 0.77, 1.5)) {
				assertEquals(source.output(x, y), cached.output(x, y), 1e-12)
			}
		}
	}

	@Test
	fun invalidSettingsAreRejected() {
		assertFailsWith<Error> { PerlinNoise2d(octaveAmount = 0) }
		// Zero octaves throw, and so does a cache over a default-built source with the box
		// (0,0)-(1,1).
		assertFailsWith<Error> { CachedPerlinNoise2d(PerlinNoise2d(), Box2i(Vector2i(0), Vector2i(1))) }
	}
}
