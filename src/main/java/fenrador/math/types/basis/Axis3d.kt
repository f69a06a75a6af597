/*
 * Enumerates the six signed unit directions of space as Vector3d values, indexed 0 to 5 with
 * negatives even; invert returns the opposite direction.
 */
package fenrador.math.types.basis

import fenrador.math.types.Vector3d

enum class Axis3d(val index: Int, val value: Vector3d) {
	NEGATIVE_X(0, -Vector3d.X),
	POSITIVE_X(1, Vector3d.X),
	NEGATIVE_Y(2, -Vector3d.Y),
	POSITIVE_Y(3, Vector3d.Y),
	NEGATIVE_Z(4, -Vector3d.Z),
	POSITIVE_Z(5, Vector3d.Z),
	;

	fun invert(): Axis3d {
		return when (this) {
			NEGATIVE_X -> POSITIVE_X
			POSITIVE_X -> NEGATIVE_X
			NEGATIVE_Y -> POSITIVE_Y
			POSITIVE_Y -> NEGATIVE_Y
			NEGATIVE_Z -> POSITIVE_Z
			POSITIVE_Z -> NEGATIVE_Z
		}
	}
}
