package fenrador.math.function

import kotlin.math.PI
import kotlin.math.cos

/**
 * Each interpolator gives a at x = 0 and b at x = 1.
 */
val linearInterpolate: (Double, Double, Double) -> Double = { a, b, x -> a + (b - a) * x }

/**
 * Float form of linearInterpolate. x outside 0..1 extrapolates: a = 0, b = 10, x = 1.5 gives 15.
 */
val linearInterpolatef: (Float, Float, Float) -> Float = { a, b, x -> a + (b - a) * x }

/**
 * Eases in and out along half a cosine wave; x = 0.5 gives the midpoint.
 */
val cosineInterpolate: (Double, Double, Double) -> Double = { a, b, x -> a + (b - a) * (1.0 - cos(x * PI)) * 0.5 }

/**
 * Smoothstep. CachedPerlinNoise2d compares a source's function with this value by identity.
 */
val hermiteInterpolate: (Double, Double, Double) -> Double = { a, b, x -> a + (b - a) * (3.0 - 2.0 * x) * x * x }
