/*
 * Enumerates the four signed unit directions of the plane as Vector2d values, and invert flips
 * each to its opposite.
 */
package fenrador.math.types.basis

import fenrador.math.types.Vector2d

enum class Axis2d(val index: Int, val value: Vector2d) {
	NEGATIVE_X(0, -Vector2d.X),
	POSITIVE_X(1, Vector2d.X),
	NEGATIVE_Y(2, -Vector2d.Y),
	POSITIVE_Y(3, Vector2d.Y),
	;

	fun invert(): Axis2d {
		return when (this) {
			NEGATIVE_X -> POSITIVE_X
			POSITIVE_X -> NEGATIVE_X
			NEGATIVE_Y -> POSITIVE_Y
			POSITIVE_Y -> NEGATIVE_Y
		}
	}
}
