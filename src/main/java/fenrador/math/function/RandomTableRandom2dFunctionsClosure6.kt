/*
 * Turns integer coordinates (x, y) into a deterministic pseudo-random value in (-1.0, 1.0],
 * wrapping on Int overflow.
 */
package fenrador.math.function

internal object RandomTableRandom2dFunctionsClosure6 : (Int, Int) -> Double {
	override fun invoke(x: Int, y: Int): Double {
		val n = x + y * 317
		val noise = (n shl 13) xor n
		return 1.0 - ((noise * (noise * noise * 14867 + 994579) + 1073676287) and 0x7fffffff) / 1073741824.0
	}
}
