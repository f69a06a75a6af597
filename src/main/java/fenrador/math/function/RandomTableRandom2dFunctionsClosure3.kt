/*
 * Turns a grid cell (x, y) into a repeatable pseudo-random value in (-1.0, 1.0]; Int overflow
 * wraps.
 */
package fenrador.math.function

internal object RandomTableRandom2dFunctionsClosure3 : (Int, Int) -> Double {
	override fun invoke(x: Int, y: Int): Double {
		val n = x + y * 151
		val noise = (n shl 13) xor n
		return 1.0 - ((noise * (noise * noise * 11699 + 806453) + 2147483647) and 0x7fffffff) / 1073741824.0
	}
}
