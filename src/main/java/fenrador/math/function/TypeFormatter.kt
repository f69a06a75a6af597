/*
 * Formats numbers and colours as text. Decimals are scaled, rounded to a Long and split into
 * quotient and remainder, and colours become two hex digits per channel; both paths left-pad
 * through fillSpace.
 */
package fenrador.math.function

import fenrador.math.types.Color
import fenrador.math.types.Vector3d
import fenrador.math.types.Vector4d
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Example: 3.14159.toPrecision(2) scales to 314.159 and rounds to 314, giving 3 and remainder 14,
 * so "3.14"; the remainder is padded to precision digits, so 0.05 becomes "0.05" rather than
 * "0.5".
 */
fun Float.toPrecision(precision: Int): String {
	val precisionFactor = pow(10, clamp(precision, 0, 31))

	val normal = this * precisionFactor

	val isOverflow = normal < Long.MIN_VALUE || normal > Long.MAX_VALUE
	if (isOverflow || normal.isInfinite() || normal.isNaN()) {
		return normal.toString()
	}

	val value = normal.roundToLong()
	val absValue = abs(value)
	// The sign is kept apart from the magnitude so that values between -1 and 0 keep it, e.g.
	// -0.05 at precision 2 gives "-0.05".
	val sign = if (value < 0) "-" else ""

	if (precision == 0) {
		return sign + (absValue / precisionFactor)
	}

	return sign + (absValue / precisionFactor) + "." + (absValue % precisionFactor).toString(precision)
}

fun Double.toPrecision(precision: Int): String {
	val precisionFactor = pow(10, clamp(precision, 0, 31))

	val normal = this * precisionFactor


	val isOverflow = normal < Long.MIN_VALUE || normal > Long.MAX_VALUE
	if (isOverflow || normal.isInfinite() || normal.isNaN()) {
		return normal.toString()
	}

	val value = normal.roundToLong()
	val absValue = abs(value)
	val sign = if (value < 0) "-" else ""

	if (precision == 0) {
		return sign + (absValue / precisionFactor)
	}
	return sign + (absValue / precisionFactor) + "." + (absValue % precisionFactor).toString(precision)
}


fun Long.toString(minSymbolAmount: Int, prefix: Char = '0'): String {
	return this.toString().fillSpace(minSymbolAmount, prefix)
}

fun Int.toString(minSymbolAmount: Int, prefix: Char = '0'): String {
	return this.toString().fillSpace(minSymbolAmount, prefix)
}

/**
 * Left-pads with prefix until the length reaches minSymbolAmount, e.g. "5" with 2 and '0' gives
 * "05"; longer strings come back unchanged.
 */
fun String.fillSpace(minSymbolAmount: Int, prefix: Char): String {
	if (length > minSymbolAmount) {
		return this
	}
	var buffer = this
	while (buffer.length < minSymbolAmount) {
		buffer = prefix + buffer
	}
	return buffer
}


fun Color.toHexString(): String {
	return toColor4d().toHexString()
}

fun Vector4d.toHexString(): String {
	return "${getColorComponentToHex(x)}${getColorComponentToHex(y)}${getColorComponentToHex(z)}${getColorComponentToHex(w)}"
}

fun Vector3d.toHexString(): String {
	return "${getColorComponentToHex(x)}${getColorComponentToHex(y)}${getColorComponentToHex(z)}"
}

/**
 * Maps a 0..1 channel to 0..255, clamping values outside that range, then to two lowercase hex
 * digits, e.g. 0.5 gives 128, which is "80"; radix is named so the standard toString is called,
 * not the padding overload.
 */
fun getColorComponentToHex(value: Double): String {
	val max = 255.0
	return clamp(value * max, 0.0, max).roundToInt().toString(radix = 16).fillSpace(2, '0')
}
