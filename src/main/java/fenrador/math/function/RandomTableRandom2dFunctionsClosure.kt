/*
 * Hashes an integer grid cell (x, y) to a repeatable pseudo-random value in (-1.0, 1.0]; Int
 * overflow wraps.
 */
package fenrador.math.function

internal object RandomTableRandom2dFunctionsClosure : (Int, Int) -> Double {
	override fun invoke(x: Int, y: Int): Double {
		val n = x + y * 53
		val noise = (n shl 13) xor n
		return 1.0 - ((noise * (noise * noise * 15731 + 789221) + 1376312589) and 0x7fffffff) / 1073741824.0
	}
}
