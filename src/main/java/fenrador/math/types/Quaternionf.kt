/*
 * Holds a quaternion with x, y and z as the vector part and w as the scalar part, defaulting to
 * the identity rotation. All fields are vals, so every operation returns a new instance or this.
 * Companion builders make rotations from an axis and angle, Euler angles, a pair of vectors, basis
 * axes or a Matrix4f; fromXZ, fromYZ and fromAxis all pass through Matrix4f.createByAxis into
 * fromMatrix. transform and inverse depend on the Hamilton product in times, so the order of
 * operands matters.
 */
package fenrador.math.types

import fenrador.math.function.toPrecision
import kotlinx.serialization.Serializable
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.withSign

@Serializable
data class Quaternionf(val x: Float = 0f, val y: Float = 0f, val z: Float = 0f, val w: Float = 1f) {

    fun magnitude() = sqrt(x * x + y * y + z * z + w * w)

    fun length() = magnitude()

    fun lengthSquared() = x * x + y * y + z * z + w * w

    /**
     * Returns the squared length, not the length; inverse divides by this value.
     */
    fun norm() = lengthSquared()

    fun conjugate() = Quaternionf(-x, -y, -z, w)

    operator fun plus(other: Quaternionf) = Quaternionf(x + other.x, y + other.y, z + other.z, w + other.w)
    operator fun minus(other: Quaternionf) = Quaternionf(x - other.x, y - other.y, z - other.z, w - other.w)

    operator fun div(value: Float) = Quaternionf(x / value, y / value, z / value, w / value)
    operator fun times(value: Float) = Quaternionf(x * value, y * value, z * value, w * value)

    /**
     * Hamilton product, which is not commutative. Example: (1,0,0,0) times (0,1,0,0) leaves only
     * cross3 = x*other.y = 1, giving (0,0,1,0), so i times j gives k.
     */
    operator fun times(other: Quaternionf): Quaternionf {
        var dot = x * other.x
        dot += y * other.y
        dot += z * other.z

        var cross1 = y * other.z - z * other.y
        cross1 += w * other.x + other.w * x

        var cross2 = z * other.x - x * other.z
        cross2 += w * other.y + other.w * y

        var cross3 = x * other.y - y * other.x
        cross3 += w * other.z + other.w * z

        val scalar = w * other.w - dot

        return Quaternionf(cross1, cross2, cross3, scalar)
    }

    val vector3f get() = Vector3f(x, y, z)

    /**
     * Negates all four components; for a unit quaternion, -q gives the same rotation as q.
     */
    operator fun unaryMinus() = times(-1f)

    fun toPrecision(precision: Int): String {
        return x.toPrecision(precision) + "; " + y.toPrecision(precision) + "; " + z.toPrecision(precision) + "; s=" + w.toPrecision(precision)
    }

    override fun toString(): String {
        return "Q(x=${x.toPrecision(2)}, y=${y.toPrecision(2)}, z=${z.toPrecision(2)}, W=${w.toPrecision(2)})"
    }

    /**
     * Computes this * value.quaternion * inverse() and keeps only the vector part, dropping
     * whatever ends up in w.
     */
    fun transform(value: Vector3f): Vector3f {
        val quaternion = times(value.quaternion).times(inverse())
        return quaternion.vector3f
    }

    fun toEuler(): Vector3f {
        // roll (x-axis rotation)
        val sinr_cosp = 2 * (w * x + y * z)
        val cosr_cosp = 1 - 2 * (x * x + y * y)
        val rool = atan2(sinr_cosp, cosr_cosp)

        // pitch (y-axis rotation)
        val sinp = 2 * (w * y - z * x);
        // If rounding pushes |sinp| to 1 or beyond, asin would return NaN, so pitch is set to ±π/2
        // with the sign of sinp.
        val pitch = if (abs(sinp) >= 1) (PI / 2f).toFloat().withSign(sinp) else asin(sinp)

        // yaw (z-axis rotation)
        val siny_cosp = 2 * (w * z + x * y)
        val cosy_cosp = 1 - 2f * (y * y + z * z)
        val yaw = atan2(siny_cosp, cosy_cosp)
        // The result is (roll, pitch, yaw) in radians, the component order that
        // fromEulerAngles(xyz) reads back.
        return Vector3f(rool, pitch, yaw)
    }

    fun dot(other: Quaternionf): Float {
        return x * other.x + y * other.y + z * other.z + w * other.w
    }

    fun inverse(): Quaternionf {
        // A zero quaternion gives 0/0, so every component becomes NaN. For a unit quaternion the
        // norm is 1 and this equals the conjugate.
        return conjugate().div(norm())
    }

    fun normalize(): Quaternionf {
        val len = length()
        // Returns the zero quaternion unchanged so the division by zero is avoided.
        if (len == 0f) return this
        return div(len)
    }

    fun isFinite(): Boolean {
        return x.isFinite() && y.isFinite() && z.isFinite() && w.isFinite()
    }

    companion object {
        val IDENTITY = Quaternionf(0.0f, 0.0f, 0.0f, 1.0f)

        /**
         * The angle is in radians, and the result has unit length only if axis does. Example:
         * angle π about (0,0,1) gives (0, 0, 1, cos(π/2)≈0).
         */
        fun fromAxisAnge(axis: Vector3f, angle: Float): Quaternionf {
            val sin = sin(angle / 2)
            return Quaternionf(axis.x * sin, axis.y * sin, axis.z * sin, cos(angle / 2))
        }

        fun getAngle(q1: Quaternionf, q2: Quaternionf): Float {
            // Rounding can leave cos slightly outside [-1, 1], so it is clamped for acos. Zero
            // magnitudes still give NaN.
            val cos = q1.dot(q2) / q1.magnitude() / q2.magnitude()
            return acos(cos.coerceIn(-1f, 1f))
        }

        fun getRotation2(source: Vector3f, target: Vector3f): Quaternionf {
            val angle = getAngle(source, target)
            // With an angle of 0, sin is 0, so this gives the identity (0,0,0,1) whatever source
            // is.
            if (angle < 0.00001f) return fromAxisAnge(source, 0f)
            return fromAxisAnge(source.cross(target).normalize(), angle)
        }

        fun getRotation(v1: Vector3f, v2: Vector3f): Quaternionf {
            val d = v1.dot(v2)
            val axis = v1.cross(v2)

            // The result (v1×v2, |v1||v2| + v1·v2) is not normalized. Example: v1=(1,0,0),
            // v2=(0,1,0) gives (0,0,1,1), which after normalizing is 90° about z.
            val qw = sqrt(v1.lengthSquared() * v2.lengthSquared()) + d
            if (qw < 1E-3f) {
                // For nearly opposite vectors, the cross product cannot serve as an axis. Each
                // branch builds an axis perpendicular to v1 with w=0, which is a 180° turn. The
                // branch is chosen so the axis avoids near-zero components. Example: v1=(0,1,0)
                // gives (1,0,0,0).
                return if (abs(v1.y) < abs(v1.x) + abs(v1.z)) Quaternionf(-v1.z, 0f, v1.x, 0f) else Quaternionf(v1.y, -v1.x, 0f, 0f)
            } else {
                val qx = axis.x
                val qy = axis.y
                val qz = axis.z
                return Quaternionf(qx, qy, qz, qw)
            }
        }

        fun fromEulerAngles(xyz: Vector3f): Quaternionf {
            return fromEulerAngles(xyz.z, xyz.y, xyz.x)
        }

        fun fromEulerAngles(yaw: Float, pitch: Float, roll: Float): Quaternionf {
            val sinYaw = sin(yaw * 0.5f)
            val cosYaw = cos(yaw * 0.5f)
            val sinPitch = sin(pitch * 0.5f)
            val cosPitch = cos(pitch * 0.5f)
            val sinRoll = sin(roll * 0.5f)
            val cosRoll = cos(roll * 0.5f)

            return Quaternionf(
                sinRoll * cosPitch * cosYaw - cosRoll * sinPitch * sinYaw,
                cosRoll * sinPitch * cosYaw + sinRoll * cosPitch * sinYaw,
                cosRoll * cosPitch * sinYaw - sinRoll * sinPitch * cosYaw,
                cosRoll * cosPitch * cosYaw + sinRoll * sinPitch * sinYaw
            )
        }


        fun fromXZ(xAxis: Vector3f, zAxis: Vector3f): Quaternionf {
            // z × x gives y for a right-handed basis, just as y × z gives x in fromYZ.
            val yAxis = zAxis.cross(xAxis)
            val matrix = Matrix4f.createByAxis(xAxis, yAxis, zAxis)
            return fromMatrix(matrix)
        }

        fun fromYZ(yAxis: Vector3f, zAxis: Vector3f): Quaternionf {
            val xAxis = yAxis.cross(zAxis)
            val matrix = Matrix4f.createByAxis(xAxis, yAxis, zAxis)
            return fromMatrix(matrix)
        }

        fun fromAxis(xAxis: Vector3f, yAxis: Vector3f, zAxis: Vector3f): Quaternionf {
            val matrix = Matrix4f.createByAxis(xAxis, yAxis, zAxis)
            return fromMatrix(matrix)
        }

        fun fromMatrix(m: Matrix4f): Quaternionf {
            val q = mutableListOf(0f, 0f, 0f, 0f)
            // Cycles each index to the next one (0→1→2→0), giving j and k from i.
            val nxt = arrayOf(1, 2, 0)

            val tr = m[0, 0] + m[1, 1] + m[2, 2]
            // Example: for an identity matrix, tr=3, s=2 and t=0.25, giving (0,0,0,1).
            if (tr > 0.0f) {
                val s = sqrt(tr + 1.0f)
                val t = 0.5f / s
                return Quaternionf(
                    ((m[1, 2] - m[2, 1]) * t),
                    ((m[2, 0] - m[0, 2]) * t),
                    ((m[0, 1] - m[1, 0]) * t),
                    s / 2.0f
                )
            } else {
                var i = 0
                // Picks the largest diagonal entry so that the argument to sqrt is as large as
                // possible.
                if (m[1, 1] > m[0, 0]) {
                    i = 1
                }
                if (m[2, 2] > m[i, i]) {
                    i = 2
                }
                val j = nxt[i]
                val k = nxt[j]
                var s =
                    sqrt(m[i, i] - (m[j, j] + m[k, k]) + 1.0f)

                q[i] = s * 0.5f

                // If s is 0, it stays 0, so w and the other two components also become 0 instead
                // of dividing by zero.
                if (s != 0f) {
                    s = 0.5f / s
                }

                q[3] = (m[j, k] - m[k, j]) * s
                q[j] = (m[i, j] + m[j, i]) * s
                q[k] = (m[i, k] + m[k, i]) * s

                return Quaternionf(q[0], q[1], q[2], q[3])
            }
        }

    }
}
