/*
 * Precomputes the random lattice values of a PerlinNoise2d over a fixed area, one DoubleMap2D per
 * octave, so sampling reads arrays instead of calling the random function. The constructor copies
 * the normalizer and builds each octave cache, and the output lambda then sums
 * hermite-interpolated cache lookups weighted by each octave's amplitude. Points passed to output
 * must lie inside area.
 */
package fenrador.math.function.perlin

import fenrador.math.collection.map.DoubleMap2D
import fenrador.math.function.hermiteInterpolate
import fenrador.math.types.Vector2i
import fenrador.math.types.basis.Box2i

class CachedPerlinNoise2d(val source: PerlinNoise2d, val area: Box2i) {
	val normalizer: Double
	val octaves: Array<CacheInfo>
	val output: (x: Double, y: Double) -> Double

	init {
		// The cache always blends with its own fixed smoothstep, so any other source interpolation
		// is rejected up front.
		if (source.interpolateFunction != hermiteInterpolate) {
			throw Error("Support only hermite interpolate")
		}

		normalizer = source.normalizer
		octaves = Array(source.octaves.size) { createRandomCache(source.octaves[it]) }

		output = {  x, y ->
			octaves.sumOf {
				val freX = x * it.octave.frequencyX - it.offset.x
				val freY = y * it.octave.frequencyY - it.offset.y
				interpolate2dFlat(freX, freY, it.map) * it.octave.amplitude
			} * normalizer
		}
	}

	private fun createRandomCache(octave: PerlinNoise2d.OctaveCache): CacheInfo {
		val minX = (area.min.x * octave.frequencyX).toInt()
		val minY = (area.min.y * octave.frequencyY).toInt()

		// The extra +1 on the max keeps the right and lower neighbours that interpolation needs,
		// e.g. max.x 10 at frequency 0.5 gives maxX 6.
		val maxX = (area.max.x * octave.frequencyX).toInt() + 1
		val maxY = (area.max.y * octave.frequencyY).toInt() + 1

		val map = DoubleMap2D.createByXY(Vector2i(maxX - minX + 1, maxY - minY + 1)) {
			source.randomWithFactor(it.x + minX, it.y + minY, octave.primeNumber)
		}
		return CacheInfo(octave, map, Vector2i(minX, minY))
	}

	// Hermite (smoothstep) interpolation
	private fun interpolateFunction(a: Double, b: Double, x: Double): Double {
		return a + (b - a) * (3.0 - 2.0 * x) * x * x
	}

	private fun interpolate2dFlat(
		fx: Double,
		fy: Double,
		randoms: DoubleMap2D,
	): Double {
		val integerXRaw = fx.toInt()
		val fractionalX = fx - integerXRaw
		val integerYRaw = fy.toInt()
		val fractionalY = fy - integerYRaw

		val width = randoms.width
		randoms.array.apply {
			// Cells are stored row-major, so the four corners are index, index+1, and the same two
			// one row down at +width.
			val index = integerXRaw + width * integerYRaw

			val v1 = get(index)
			val v2 = get(index + 1)
			val v3 = get(index + width)
			val v4 = get(index + 1 + width)


			val i1 = interpolateFunction(v1, v2, fractionalX)
			val i2 = interpolateFunction(v3, v4, fractionalX)

			return interpolateFunction(i1, i2, fractionalY)
		}
	}

	class CacheInfo(val octave: PerlinNoise2d.OctaveCache, val map: DoubleMap2D, val offset: Vector2i)
}
