package fenrador.math.function

import kotlin.math.sqrt

/**
 * Lattice noise tables with values in (-1, 1]; PerlinNoise2d picks one by octave % size.
 */
val random2dFunctions: List<(Int, Int) -> Double> = listOf(
	RandomTableRandom2dFunctionsClosure,
	RandomTableRandom2dFunctionsClosure2,
	RandomTableRandom2dFunctionsClosure3,
	RandomTableRandom2dFunctionsClosure4,
	RandomTableRandom2dFunctionsClosure5,
	RandomTableRandom2dFunctionsClosure6,
	RandomTableRandom2dFunctionsClosure7,
	RandomTableRandom2dFunctionsClosure8,
)

/**
 * The 2d tables read along the row y = 0, so the values stay in (-1, 1].
 */
val random1dFunctions: List<(Int) -> Double> = random2dFunctions.map { noise -> { x: Int -> noise(x, 0) } }

/**
 * The first 256 primes in ascending order, from 2 to 1619.
 */
val primeNumberList: List<Int> = generateSequence(2) { it + 1 }
	.filter { n -> (2..sqrt(n.toDouble()).toInt()).none { n % it == 0 } }
	.take(256)
	.toList()
