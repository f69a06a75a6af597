/*
 * Enumerates the four signed unit directions of the integer grid as Vector2i values; invert flips
 * each to its opposite.
 */
package fenrador.math.types.basis

import fenrador.math.types.Vector2i

enum class Axis2i(val index: Int, val value: Vector2i) {
	NEGATIVE_X(0, -Vector2i.X),
	POSITIVE_X(1, Vector2i.X),
	NEGATIVE_Y(2, -Vector2i.Y),
	POSITIVE_Y(3, Vector2i.Y),
	;

	fun invert(): Axis2i {
		return when (this) {
			NEGATIVE_X -> POSITIVE_X
			POSITIVE_X -> NEGATIVE_X
			NEGATIVE_Y -> POSITIVE_Y
			POSITIVE_Y -> NEGATIVE_Y
		}
	}
}
