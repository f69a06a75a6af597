/*
 * Hashes integer coordinates (x, y) to a deterministic pseudo-random value in (-1.0, 1.0],
 * wrapping on Int overflow.
 */
package fenrador.math.function

internal object RandomTableRandom2dFunctionsClosure4 : (Int, Int) -> Double {
	override fun invoke(x: Int, y: Int): Double {
		val n = x + y * 199
		val noise = (n shl 13) xor n
		return 1.0 - ((noise * (noise * noise * 12347 + 886381) + 2147483647) and 0x7fffffff) / 1073741824.0
	}
}
