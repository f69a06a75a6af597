/*
 * Immutable double-precision quaternion, with the vector part in x, y, z and the scalar in w; the
 * no-argument constructor gives the identity. It supplies arithmetic, vector rotation, Euler-angle
 * conversion both ways, and factories that build rotations from an axis and angle, from a pair of
 * vectors, or from axis frames. The axis-frame factories go through Matrix4d.createByAxis and then
 * fromMatrix.
 */
package fenrador.math.types

import fenrador.math.function.toPrecision
import kotlinx.serialization.Serializable
import kotlin.math.*

@Serializable
data class Quaterniond(val x: Double, val y: Double, val z: Double, val w: Double) {
	constructor() : this(0.0, 0.0, 0.0, 1.0)

	override fun toString(): String = "Q(x=${x.toPrecision(2)}, y=${y.toPrecision(2)}, z=${z.toPrecision(2)}, W=${w.toPrecision(2)})"

	fun magnitude() = Math.sqrt(x * x + y * y + z * z + w * w)
	fun length() = magnitude()
	fun lengthSquared() = x * x + y * y + z * z + w * w
	// Despite the name, this is the squared length; inverse depends on that.
	fun norm() = lengthSquared()
	fun conjugate() = Quaterniond(-x, -y, -z, w)

	operator fun plus(other: Quaterniond) = Quaterniond(x + other.x, y + other.y, z + other.z, w + other.w)
	operator fun minus(other: Quaterniond) = Quaterniond(x - other.x, y - other.y, z - other.z, w - other.w)
	operator fun div(value: Double) = Quaterniond(x / value, y / value, z / value, w / value)
	operator fun times(value: Double) = Quaterniond(x * value, y * value, z * value, w * value)

	// Hamilton product: the vector part is w·b + w'·a + a×b and the scalar is ww' − a·b. Because
	// of the cross term, operand order changes the result.
	operator fun times(other:Quaterniond): Quaterniond {
		val dot = x * other.x + y*other.y + z*other.z
		val crossX = y*other.z - z*other.y
		val crossY = z*other.x - x*other.z
		val crossZ = x*other.y - y*other.x
		val addX = w * other.x +  other.w*x
		val addY = w * other.y +  other.w*y
		val addZ = w * other.z +  other.w*z
		val W = w * other.w - dot
		return Quaterniond(crossX + addX, crossY + addY, crossZ + addZ, W)
	}

	val vector3d get() = Vector3d(x,y,z)

	operator fun unaryMinus() = times(-1.0)

	fun toPrecision(precision :Int): String {
		return x.toPrecision(precision) + "; " + y.toPrecision(precision) + "; " + z.toPrecision(
			precision
		) + "; s=" + w.toPrecision(precision)
	}

	fun transform(value: Vector3d): Vector3d {
		// Computes q·v·q⁻¹ and keeps the vector part. inverse divides by the squared length, so
		// any scale on q cancels and q need not be unit.
		return (this * value.getQuaternion() * inverse()).vector3d
	}

	/**
	 * Convert the all.Quaternion<Double> rotation to Euler angles.
	 */
	fun toEuler(): Vector3d {
		// roll (x-axis rotation)
		val sinr_cosp = 2 * (w * x + y * z)
		val cosr_cosp = 1 - 2 * (x * x + y * y)
		val roll = atan2(sinr_cosp, cosr_cosp)

		// pitch (y-axis rotation)
		val sinp = 2 * (w * y - z * x)
		// Rounding can push sinp slightly past ±1, where asin returns NaN. In that case the pitch
		// is clamped to ±π/2.
		val pitch = if (abs(sinp) >= 1) {
			Math.copySign(Math.PI / 2, sinp) // use 90 degrees if out of range
		} else {
			asin(sinp)
		}

		// yaw (z-axis rotation)
		val siny_cosp = 2 * (w * z + x * y)
		val cosy_cosp = 1 - 2 * (y * y + z * z)
		val yaw = atan2(siny_cosp, cosy_cosp)

		// Returned in the order (roll, pitch, yaw), matching the component order
		// fromEulerAngles(Vector3d) reads.
		return Vector3d(roll, pitch, yaw)
	}


	fun dot(other: Quaterniond): Double {
		return x * other.x + y * other.y + z * other.z + w * other.w
	}

	// A zero quaternion gives 0/0 here, so every component becomes NaN.
	fun inverse(): Quaterniond = conjugate() / norm()

	fun normalize(): Quaterniond {
		val len = length()
		// A zero length is returned unchanged rather than divided, which would give NaN.
		if (len == 0.0) return this
		return this / len
	}

	fun isFinite(): Boolean {
		return !(x.isInfinite() || x.isNaN() || y.isInfinite() || y.isNaN() || z.isInfinite() || z.isNaN() || w.isInfinite() || w.isNaN())
	}

	companion object {
		val IDENTITY = Quaterniond(0.0, 0.0, 0.0, 1.0)

		fun fromAxisAnge(axis : Vector3d, angle: Double) : Quaterniond {
			// The axis is used as given, so the result is a unit quaternion only if the axis has
			// length 1.
			val s = sin(angle/ 2.0)
			return Quaterniond(axis.x * s,
				axis.y*s,
				axis.z *s,
				cos(angle/2.0)
			)
		}

		fun getAngle (q1:Quaterniond, q2:Quaterniond) : Double {
			// Rounding can leave the cosine just outside [-1, 1], so it is clamped before acos.
			val cos = q1.dot(q2) / q1.magnitude() / q2.magnitude()
			return acos(cos.coerceIn(-1.0, 1.0))
		}

		fun getRotation2(source: Vector3d, target: Vector3d): Quaterniond {
			val angle = fenrador.math.types.getAngle(source, target)

			// Below the threshold, the angle 0 gives a zero vector part with w = 1.
			if (angle < 0.000001) return fromAxisAnge(source, 0.0)
			return  fromAxisAnge(source.cross(target).normalize(), angle)
		}

		/**
		 * Rotation that turns v1 towards v2 (not normalized)
		 */
		fun getRotation(v1: Vector3d, v2: Vector3d): Quaterniond {
			val d = v1.dot(v2)
			val axis = v1.cross(v2)
			// qw = |v1||v2| + v1·v2. Together with the cross product as the vector part, this
			// yields the half-angle rotation once normalized. For example, (1,0,0) to (0,1,0)
			// gives (0,0,1,1), which is 90° about z.
			val qw = sqrt(v1.lengthSquared() * v2.lengthSquared()) + d
			return if (qw < 0.0001) {/* vectors are 180 degrees apart */
				// The vectors are opposite, so the cross product is near zero. Either choice is
				// perpendicular to v1, and w = 0 makes a 180° turn. The test avoids the candidate
				// built from v1's smaller components.
				if (abs(v1.y) < abs(v1.x) + abs(v1.z)) Quaterniond(-v1.z, 0.0, v1.x, 0.0) else Quaterniond(v1.y, -v1.x, 0.0, 0.0)
			} else Quaterniond(axis.x, axis.y, axis.z, qw)
		}


		fun fromEulerAngles(xyz: Vector3d): Quaterniond {
			// The vector's z is passed as yaw and its x as roll.
			return fromEulerAngles(xyz.z, xyz.y, xyz.x)
		}

		/**
		 * Convert the all.EulerAngle angles into Quaternion<Double>
		 * roll  - rotation around axes x
		 * pitch - rotation around axes y
		 * yaw   - rotation around axes z
		 */
		fun fromEulerAngles(yaw: Double, pitch: Double, roll: Double): Quaterniond {
			// Abbreviations for the various angular functions
			val sinYaw = sin(yaw * 0.5)
			val cosYaw = cos(yaw * 0.5)
			val sinPitch = sin(pitch * 0.5)
			val cosPitch = cos(pitch * 0.5)
			val sinRoll = sin(roll * 0.5)
			val cosRoll = cos(roll * 0.5)

			// result
			return Quaterniond(
				x = sinRoll * cosPitch * cosYaw - cosRoll * sinPitch * sinYaw,
				y = cosRoll * sinPitch * cosYaw + sinRoll * cosPitch * sinYaw,
				z = cosRoll * cosPitch * sinYaw - sinRoll * sinPitch * cosYaw,
				w = cosRoll * cosPitch * cosYaw + sinRoll * sinPitch * sinYaw
			)
		}

		fun fromXZ(xAxis: Vector3d, zAxis: Vector3d): Quaterniond {
			// z × x completes the frame; fromYZ below does the same with y × z.
			val yAxis = zAxis.cross(xAxis)
			val matrix = Matrix4d.createByAxis(xAxis, yAxis, zAxis)
			return fromMatrix(matrix)
		}

		fun fromYZ(yAxis: Vector3d, zAxis: Vector3d): Quaterniond {
			val xAxis = yAxis.cross(zAxis)
			val matrix = Matrix4d.createByAxis(xAxis, yAxis, zAxis)
			return fromMatrix(matrix)
		}

		fun fromAxis(xAxis: Vector3d, yAxis: Vector3d, zAxis: Vector3d): Quaterniond {
			val matrix =  Matrix4d.createByAxis(xAxis, yAxis, zAxis)
			return fromMatrix(matrix)
		}

		/**
		 * Extracts the rotation from a transform matrix
		 */
		fun fromMatrix(m: Matrix4d): Quaterniond {
			val q = mutableListOf(0.0, 0.0, 0.0, 0.0)
			val nxt = intArrayOf(1, 2, 0)
			val tr = m[0, 0] + m[1, 1] + m[2, 2]

			// check the diagonal
			if (tr > 0.0) {
				// A positive trace gives w = s/2 with s ≥ 1, so t = 1/(4w) is safe to use.
				val s = sqrt(tr + 1.0)
				val t = 0.5 / s
				return Quaterniond(
					(m[1, 2] - m[2, 1]) * t,
					(m[2, 0] - m[0, 2]) * t,
					(m[0, 1] - m[1, 0]) * t,
					s / 2.0
				)
			}

			// diagonal is negative
			var i = 0
			// Picks the largest diagonal entry, so the square root below takes the largest
			// available argument. nxt cycles the indices; for example, i = 2 gives j = 0 and k =
			// 1.
			if (m[1, 1] > m[0, 0]) i = 1
			if (m[2, 2] > m[i, i]) i = 2

			val j = nxt[i]
			val k = nxt[j]
			var s = sqrt(m[i, i] - (m[j, j] + m[k, k]) + 1.0)
			q[i] = s * 0.5
			// If s is 0, it is left unscaled, so the remaining components become 0 instead of
			// being divided by zero.
			if (s != 0.0) s = 0.5 / s
			q[3] = (m[j, k] - m[k, j]) * s
			q[j] = (m[i, j] + m[j, i]) * s
			q[k] = (m[i, k] + m[k, i]) * s
			return Quaterniond(q[0], q[1], q[2], q[3])
		}
	}
}
