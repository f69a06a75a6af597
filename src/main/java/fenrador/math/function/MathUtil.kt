package fenrador.math.function

import kotlin.math.ceil

/**
 * Bounds are inclusive: clamp(255, 0, 255) stays 255.
 */
fun clamp(value: Int, min: Int, max: Int): Int {
	if (value < min) return min
	if (value > max) return max
	return value
}

/**
 * The extension compiles to a static clamp(int, int, int), the same JVM signature as the function
 * above. A separate JVM name keeps the two apart.
 */
@JvmName("clampInt")
fun Int.clamp(min: Int, max: Int): Int = clamp(this, min, max)

fun clamp(value: Double, min: Double, max: Double): Double {
	if (value < min) return min
	if (value > max) return max
	return value
}

/**
 * Integer power in Long, so pow(10, 12) is exact; a negative power gives 1.
 */
fun pow(value: Int, power: Int): Long {
	var result = 1L
	repeat(power) {
		result *= value
	}
	return result
}

/**
 * The smallest Int not below the value: 1.2 gives 2 and -1.2 gives -1.
 */
fun Double.ceilToInt(): Int = ceil(this).toInt()

fun Float.ceilToInt(): Int = ceil(this).toInt()

/**
 * The top-level form would share the JVM signature of Double.ceilToInt(), so it is renamed.
 */
@JvmName("ceilToIntOf")
fun ceilToInt(value: Double): Int = value.ceilToInt()
