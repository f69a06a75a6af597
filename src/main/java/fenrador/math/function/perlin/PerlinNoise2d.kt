/*
 * Sums several octaves of 2D value noise. Each octave scales the point, hashes the four
 * surrounding integer lattice corners with that octave's prime, and blends them with
 * interpolateFunction along x and then along y. Octave n has frequency 2^n times scale.x or
 * scale.y and amplitude persistence^n. output adds the weighted octaves and multiplies by
 * normalizer.
 */
package fenrador.math.function.perlin

import fenrador.math.function.cosineInterpolate
import fenrador.math.function.pow
import fenrador.math.function.primeNumberList
import fenrador.math.function.random2dFunctions
import fenrador.math.types.Vector3d
import kotlin.math.pow

class PerlinNoise2d(val persistence: Double = 0.5, val octaveAmount: Int = 8, val scale: Vector3d = Vector3d.ONE, val  interpolateFunction: (Double, Double, Double) -> Double = cosineInterpolate, val  smoothed: Boolean = false) {
    /**
     * Mixes the bits of x + y * factor with wrapping Int arithmetic and masks the result to 31
     * bits; dividing by 2^30 and subtracting from 1 gives a value in (-1, 1].
     */
    val randomWithFactor: (Int, Int, Int) -> Double = { x, y, factor ->
        var n = x + y * factor
        n = (n shl 13).xor(n)
        1.0 - (n * (n * n * 15731 + 789221) + 1376312589 and 0x7FFFFFFF) / 1073741824.0
    }

    init {
        if (octaveAmount < 1) {
            // Runs before octaves is built. With zero octaves the amplitude sum in normalizer
            // would be 0.
            throw Error("Octave amount must be positive (now: $octaveAmount)")
        }
    }

    class OctaveCache(
        val frequencyX: Double,
        val frequencyY: Double,
        val amplitude: Double,
        val primeNumber: Int,
        val randomFunction: (x: Int, y: Int) -> Double
    )

    val octaves = Array(octaveAmount) { octaveNumber ->
        val frequency = pow(2, octaveNumber)
        val amplitude = persistence.pow(octaveNumber)
        /**
         * Octave 0 takes entry 128 % size, and later octaves take the entries after it, wrapping
         * around.
         */
        val primeNumber = primeNumberList[(octaveNumber + 128) % primeNumberList.size]
        OctaveCache(frequency * scale.x, frequency * scale.y, amplitude, primeNumber, random2dFunctions[octaveNumber % random2dFunctions.size])
    }

    private fun interpolate2dFlat(x: Double, y: Double, randomFactor: Int): Double {
        val idx = x.toInt()
        val dx0 = x - idx
        val idy = y.toInt()
        val dy0 = y - idy

        // point surroundings
        val v1 = randomWithFactor(idx, idy, randomFactor)     //left top
        val v2 = randomWithFactor(idx + 1, idy, randomFactor)     // right top
        val v3 = randomWithFactor(idx, idy + 1, randomFactor)     // left bottom
        val v4 = randomWithFactor(idx + 1, idy + 1, randomFactor)     // right bottom

        val i1 = interpolateFunction(v1, v2, dx0)
        val i2 = interpolateFunction(v3, v4, dx0)
        return interpolateFunction(i1, i2, dy0)
    }

    /**
     * With persistence 0.5 and 8 octaves the amplitudes sum to 1.9921875, so normalizer ≈ 0.502 *
     * scale.z, or twice that when smoothed.
     */
    val normalizer = (if (smoothed) 2.0 else 1.0) / octaves.sumByDouble { it.amplitude } * scale.z

    val output: (Double, Double) -> Double = { x, y ->
        octaves.fold(0.0) { height, layer ->
            height + interpolate2dFlat(x * layer.frequencyX, y * layer.frequencyY, layer.primeNumber) * layer.amplitude
        } * normalizer
    }
}
