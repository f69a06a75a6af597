/*
 * Prints a vector turned by a quarter turn, the four rows of a transform's matrix, a parsed colour
 * and five Perlin noise samples. It asserts nothing, so its output is checked by reading it.
 */
package fenrador.math

import fenrador.math.function.perlin.PerlinNoise2d
import fenrador.math.function.toHexString
import fenrador.math.types.ColorCodec
import fenrador.math.types.Quaterniond
import fenrador.math.types.Transform
import fenrador.math.types.Vector3d
import kotlin.math.PI

/**
 * The README's example: the library used as a caller would, printing what comes back.
 */
fun main() {
	val quarterTurn = Quaterniond.fromAxisAnge(Vector3d.Z, PI / 2)
	println("X turned a quarter about Z: ${quarterTurn.transform(Vector3d.X)}")

	val transform = Transform(Vector3d(1.0, 2.0, 3.0), Vector3d(2.0), quarterTurn)
	val m = transform.matrix
	println("Transform matrix rows:")
	for (row in 0..3) {
		// Each entry is formatted as %6.2f so the columns line up; the first index is the row loop
		// variable.
		println("  " + (0..3).joinToString("  ") { column -> "%6.2f".format(m[row, column]) })
	}

	val color = ColorCodec.parseHex("FF8000")
	println("Parsed FF8000: ${color.toHexString()}; with blue at half: ${color.setBlue(0.5).toHexString()}")

	val noise = PerlinNoise2d()
	// Samples x = 0, 0.25, 0.5, 0.75 and 1.0 with y held at 0.5.
	println("Perlin noise along x at y = 0.5: " + (0..4).joinToString { x -> "%.4f".format(noise.output(x * 0.25, 0.5)) })
}
