/*
 * Maps integer coordinates (x, y) to a deterministic pseudo-random value in (-1.0, 1.0], wrapping
 * on Int overflow.
 */
package fenrador.math.function

internal object RandomTableRandom2dFunctionsClosure2 : (Int, Int) -> Double {
	override fun invoke(x: Int, y: Int): Double {
		val n = x + y * 101
		val noise = (n shl 13) xor n
		return 1.0 - ((noise * (noise * noise * 10909 + 745027) + 1376312589) and 0x7fffffff) / 1073741824.0
	}
}
