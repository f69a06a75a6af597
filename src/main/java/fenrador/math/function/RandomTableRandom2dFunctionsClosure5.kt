/*
 * Maps a grid cell (x, y) to a repeatable pseudo-random value in (-1.0, 1.0]; Int arithmetic wraps
 * on overflow.
 */
package fenrador.math.function

internal object RandomTableRandom2dFunctionsClosure5 : (Int, Int) -> Double {
	override fun invoke(x: Int, y: Int): Double {
		val n = x + y * 263
		val noise = (n shl 13) xor n
		return 1.0 - ((noise * (noise * noise * 13613 + 918763) + 1073676287) and 0x7fffffff) / 1073741824.0
	}
}
