/*
 * Produces 1D fractal noise by summing octaves of smoothed, interpolated lattice noise.
 */
package fenrador.math.function.perlin

import fenrador.math.function.cosineInterpolate
import fenrador.math.function.pow
import fenrador.math.function.random1dFunctions
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt

class PerlinNoise1d(
	val persistence: Double = 0.5,
	val octaves: Int = 8,
	val interpolateFunction: (a: Double, b: Double, x: Double) -> Double = cosineInterpolate,
) {
	val output = fun(x: Double): Double {
		// Octave i samples at frequency pow(2, i) with weight persistence^i, which is 0.25 for i=2
		// at the default 0.5; the random functions repeat once i passes their count.
		return (0..<octaves).sumOf { i ->
			val frequency = pow(2, i)
			val amplitude = persistence.pow(i)

			interpolate1d(x * frequency, random1dFunctions[i % random1dFunctions.size]) * amplitude
		}
	}

	private fun smoothNoise1d(x: Int, noise: (Int) -> Double): Double {
		// The neighbour weights 1/2, 1/4 and 1/4 sum to one, so each lattice value is blurred with
		// its neighbours.
		return noise(x) / 2.0 + noise(x - 1) / 4.0 + noise(x + 1) / 4.0
	}

	private fun interpolate1d(x: Double, noise1dFunction: (Int) -> Double): Double {
		// floor keeps negative x correct: -1.3 gives cell -2 and fraction 0.7.
		val integerX = floor(x).roundToInt()
		val fractionalX = x - integerX

		val v1 = smoothNoise1d(integerX, noise1dFunction)
		val v2 = smoothNoise1d(integerX + 1, noise1dFunction)

		return interpolateFunction(v1, v2, fractionalX)
	}

}
