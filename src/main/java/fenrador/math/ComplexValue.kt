/*
 * Immutable complex number with real part a and imaginary part b, in which each operation returns
 * a new value.
 */
package fenrador.math

import kotlin.math.sqrt

class ComplexValue(val a: Double, val b: Double) {
	infix operator fun plus(other: ComplexValue): ComplexValue {
		return ComplexValue(a + other.a, b + other.b)
	}

	infix operator fun minus(other: ComplexValue): ComplexValue {
		return ComplexValue(a - other.a, b - other.b)
	}

	infix operator fun times(value: Double): ComplexValue {
		return ComplexValue(a * value, b * value)
	}

	infix operator fun times(other: ComplexValue): ComplexValue {
		return ComplexValue(a * other.a - b * other.b, a * other.b + b * other.a)
	}

	fun conjugate(): ComplexValue {
		return ComplexValue(a, -b)
	}

	fun norm(): Double {
		return sqrt(a * a + b * b)
	}

	infix fun div(other: ComplexValue): ComplexValue {
		// Divides by multiplying with the conjugate over the squared norm, e.g. (1+2i)/(3+4i) has
		// d=25 and gives 11/25 + 2/25 i, while a zero divisor yields NaN or infinite parts.
		val d = Math.pow(other.a, 2.0) + Math.pow(other.b, 2.0)
		return ComplexValue((a * other.a + b * other.b) / d, (b * other.a - a * other.b) / d)
	}
}
