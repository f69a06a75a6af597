package casper.math.types.interpolate

import fenrador.math.function.linearInterpolate
import fenrador.math.function.linearInterpolatef
import fenrador.math.types.Quaterniond
import fenrador.math.types.Quaternionf
import fenrador.math.types.SphericalCoordinate
import fenrador.math.types.Transform
import fenrador.math.types.Vector2d
import fenrador.math.types.Vector2f
import fenrador.math.types.Vector3d
import fenrador.math.types.Vector3f
import fenrador.math.types.Vector4d
import fenrador.math.types.Vector4f
import fenrador.math.types.polygon.Line
import fenrador.math.types.polygon.Quad
import fenrador.math.types.polygon.Triangle
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.sin

/**
 * Prepares two quaternions for spherical linear interpolation.
 */
fun setupQD(originalA:Quaterniond, originalB: Quaterniond): slerpD {
    // Upper bound for the cosine, so omega never reaches zero and the later division by sin(omega)
    // stays finite; nearly equal rotations are treated as about 0.08 degrees apart.
    val MAX = 0.999999

    val source = originalA.normalize()
    var target = originalB.normalize()

    // Calculate the dot product between the two quaternions
    var cosOmega = source.dot(target)

    // If the dot product is negative, we need to invert one of the quaternions
    // to take the shortest path between the two orientations
    if (cosOmega < 0.0) {
        // q and -q are the same rotation, so negating the target keeps the rotation but takes the
        // shorter arc; the cosine then lies in [0, MAX].
        cosOmega = -cosOmega
        target = -target
    }

    // Without this clamp, identical inputs give cosOmega = 1, omega = 0 and sinOmegaInv = 1/0,
    // which turns every slerp result into NaN or infinity.
    if (cosOmega > +MAX) {
        cosOmega = +MAX
    }

    // Calculate the interpolation parameters
    val omega = acos(cosOmega)
    // Both quaternions are divided by sin(omega) here, so each slerp call only multiplies by the
    // two sine weights and adds.
    val sinOmegaInv = 1.0 / sin(omega)
    return  slerpD(source * sinOmegaInv, target * sinOmegaInv, omega)
}


/**
 * Prepares two quaternions for spherical linear interpolation.
 */
fun setupQF(originalA:Quaternionf, originalB: Quaternionf): slerpF {
    // Float version of the same clamp; this bound is close to the float resolution near 1, so
    // nearly equal rotations lean on it to avoid a zero sine.
    val MAX = 0.999999f

    val source = originalA.normalize()
    var target = originalB.normalize()

    // Calculate the dot product between the two quaternions
    var cosOmega = source.dot(target)

    // If the dot product is negative, we need to invert one of the quaternions
    // to take the shortest path between the two orientations
    if (cosOmega < 0) {
        cosOmega = -cosOmega
        target = -target
    }

    if (cosOmega > +MAX) {
        cosOmega = +MAX
    }

    // Calculate the interpolation parameters
    val omega = acos(cosOmega)
    val sinOmegaInv = 1f / sin(omega)
    return  slerpF(source * sinOmegaInv, target * sinOmegaInv, omega)
}


/**
 * Spherical linear interpolation between two quaternions.
 */
fun interpolateQuaternion(q1: Quaterniond, q2: Quaterniond, factor: Double): Quaterniond {
    val info = setupQD(q1, q2)
    // Standard slerp weights: factor 0 gives source, factor 1 gives target, because each stored
    // quaternion is already divided by sin(omega).
    return info.source * sin((1 - factor) * info.omega) + info.target * sin(factor * info.omega)
}


/**
 * Spherical linear interpolation between two quaternions.
 */
fun interpolateQuaternion(q1: Quaternionf, q2: Quaternionf, factor: Float): Quaternionf {
    val info = setupQF(q1, q2)
    // Same formula in float; the result is only as accurate as the float clamp allows when the two
    // inputs are close.
    return info.source * sin((1 - factor) * info.omega) + info.target * sin(factor * info.omega)
}


/**
 * Lerp Vector2d-interpolator from factor. A + (B-A)*factor
 * @param [interpolator] is one default (linear) by default.
 */
fun interpolateVector2dFunction(interpolator: Function3<Double, Double, Double, Double> = linearInterpolate): Function3<Vector2d, Vector2d, Double, Vector2d> {
    return { A, B, factor -> interpolateVector(A, B, factor, interpolator) }
}


/**
 * Lerp Vector3d-interpolator from factor. A + (B-A)*factor
 * @param [interpolator] is one default (linear) by default.
 */
fun interpolateVector3dFunction(interpolator: Function3<Double, Double, Double, Double> = linearInterpolate): Function3<Vector3d, Vector3d, Double, Vector3d> {
    return { A, B, factor -> interpolateVector(A, B, factor, interpolator) }
}


/**
 * Lerp Vector4d-interpolator from factor. A + (B-A)*factor
 * @param [interpolator] is one default (linear) by default.
 */
fun interpolateVector4dFunction(interpolator: Function3<Double, Double, Double, Double> = linearInterpolate): Function3<Vector4d, Vector4d, Double, Vector4d> {
    return { A, B, factor -> interpolateVector(A, B, factor, interpolator) }
}


/**
 * Lerp Vector2d-interpolator from factor. A + (B-A)*factor
 * @param [interpolator] is one default (linear) by default.
 */
fun interpolateVector(A: Vector2d, B: Vector2d, factor: Double, interpolator: Function3<Double, Double, Double, Double> = linearInterpolate): Vector2d {
    return Vector2d(interpolator(A.x, B.x, factor), interpolator(A.y, B.y, factor))
}


/**
 * Lerp Vector3d-interpolator from factor. A + (B-A)*factor
 * @param [interpolator] is one default (linear) by default.
 */
fun interpolateVector(A: Vector3d, B: Vector3d, factor: Double, interpolator: Function3<Double, Double, Double, Double> = linearInterpolate): Vector3d {
    return Vector3d(interpolator(A.x, B.x, factor), interpolator(A.y, B.y, factor), interpolator(A.z, B.z, factor))
}


/**
 * Lerp Vector4d-interpolator from factor. A + (B-A)*factor
 * @param [interpolator] is one default (linear) by default.
 */
fun interpolateVector(A: Vector4d, B: Vector4d, factor: Double, interpolator: Function3<Double, Double, Double, Double> = linearInterpolate): Vector4d {
    return Vector4d(interpolator(A.x, B.x, factor), interpolator(A.y, B.y, factor), interpolator(A.z, B.z, factor), interpolator(A.w, B.w, factor))
}


/**
 * Lerp Vector2f-interpolator from factor. A + (B-A)*factor
 * @param [interpolator] is one default (linear) by default.
 */
fun interpolateVector(A: Vector2f, B: Vector2f, factor: Float, interpolator: Function3<Float, Float, Float, Float> = linearInterpolatef): Vector2f {
    return Vector2f(interpolator(A.x, B.x, factor), interpolator(A.y, B.y, factor))
}


/**
 * Lerp Vector3f-interpolator from factor. A + (B-A)*factor
 * @param [interpolator] is one default (linear) by default.
 */
fun interpolateVector(A: Vector3f, B: Vector3f, factor: Float, interpolator: Function3<Float, Float, Float, Float> = linearInterpolatef): Vector3f {
    return Vector3f(interpolator(A.x, B.x, factor), interpolator(A.y, B.y, factor), interpolator( A.z, B.z, factor))
}


/**
 * Lerp Vector4f-interpolator from factor. A + (B-A)*factor
 * @param [interpolator] is one default (linear) by default.
 */
fun interpolateVector(A: Vector4f, B: Vector4f, factor: Float, interpolator: Function3<Float, Float, Float, Float> = linearInterpolatef): Vector4f {
    return Vector4f(interpolator(A.x, B.x, factor), interpolator(A.y, B.y, factor), interpolator( A.z, B.z, factor), interpolator( A.w, B.w, factor))
}


/**
 * Lerp Transform-interpolator result from factor. A + (B-A)*factor
 * @param [interpolator] is one default (linear) by default.
 */
fun interpolateTransform(A: Transform, B: Transform, factor: Double, interpolator: Function3<Double, Double, Double, Double> = linearInterpolate): Transform {
    // Position and scale use the given interpolator, but rotation always uses slerp with the raw
    // factor, so an easing interpolator does not affect rotation.
    val pos = interpolateVector(A.position, B.position, factor, interpolator)
    val scale = interpolateVector(A.scale, B.scale, factor, interpolator)
    val q = interpolateQuaternion(A.rotation, B.rotation, factor)

    return Transform(pos, scale, q)
}


/**
 * Lerp SphericalCoordinate interpolation-interpolator result from factor. A + (B-A)*factor
 * @param [interpolator] is one default (linear) by default.
 */
fun interpolateSpherical(A: SphericalCoordinate, B: SphericalCoordinate, factor: Double, interpolator: Function3<Double, Double, Double, Double> = linearInterpolate): SphericalCoordinate {
    return SphericalCoordinate(
        interpolator(A.range, B.range, factor),
        interpolator(A.verticalAngle, B.verticalAngle, factor),
        interpolator(A.horizontalAngle, B.horizontalAngle, factor),
    )
}


/**
 * Distance between two angles (0..360)
 */
fun degreeBetweenAngles(A: Double, B: Double): Double {
    // For inputs in 0..360, abs(B - A) is at most 360, so folding gives a result in 0..180; for
    // example 350 and 10 give 340, then 20.
    val res = abs(B - A)

    if (res <= 180.0) {
        return res
    } else {
        return 360.0 - res
    }
}


/**
 * Distance between two angles (0..360)
 */
fun degreeBetweenAngles(A: Int, B: Int): Int {
    // Same folding on integers, for example 10 and 350 give 20.
    val res = abs(B - A)

    if (res <= 180) {
        return res
    } else {
        return 360 - res
    }
}


/**
 * Lerp interpolation by angles.
 */
fun interpolateDegree(start: Double, finish: Double, position: Double, interpolator: Function3<Double, Double, Double, Double> = linearInterpolate): Double {
    // The linear path is taken when the angles are no more than 180 apart; otherwise finish is
    // wrapped by 360 towards start, for example 10 and 350 interpolate between 10 and -10.
    return if (abs(finish - start) <= 180.0) {
        interpolator(start, finish, position)
    } else {
        interpolator(start, if (finish > start) finish - 360.0 else finish + 360.0, position)
    }
}


/**
 * Lerp interpolation by angles (in Radians).
 */
fun interpolateRadian(start: Double, finish: Double, position: Double, interpolator: Function3<Double, Double, Double, Double> = linearInterpolate): Double {
    // Radian form of interpolateDegree, with PI in place of 180 and 2 * PI in place of 360.
    return if (abs(finish - start) <= PI) {
        interpolator(start, finish, position)
    } else {
        interpolator(start, if (finish > start) finish - 2 * PI else finish + 2 * PI, position)
    }
}


/**
 * @param [weightA] is value in [0..1]
 */
fun extrapolateVector3d(A: Vector3d, B: Vector3d, weightA: Double): Vector3d {
    // Weights outside [0..1] throw an Error. Within that range the result is a convex blend, so
    // weightA 1 gives A and weightA 0 gives B.
    if (weightA < 0.0 || weightA > 1.0) throw Error("weight must be in interval [0..1]")

    val weightB = 1.0 - weightA

    return Vector3d(
        A.x * weightA + B.x * weightB,
        A.y * weightA + B.y * weightB,
        A.z * weightA + B.z * weightB,
    )
}


/**
 * Scales about the centroid (mean of the three vertices); scale 1 keeps the triangle, 0 collapses
 * it to the centroid, and a negative value mirrors it through the centroid.
 */
fun scaleTriangle3d(source: Triangle<Vector3d>, scale: Double): Triangle<Vector3d> {
    val center = (source.v0 + source.v1 + source.v2) / 3.0

    return Triangle<Vector3d>(
        center + (source.v0 - center) * scale,
        center + (source.v1 - center) * scale,
        center + (source.v2 - center) * scale,
    )
}

/**
 * Scales about the midpoint, so the midpoint stays fixed and the length changes by abs(scale).
 */
fun scaleLine3d(source: Line<Vector3d>, scale: Double): Line<Vector3d> {
    val center = (source.v0 + source.v1) / 2.0

    return Line<Vector3d>(
        center + (source.v0 - center) * scale,
        center + (source.v1 - center) * scale,
    )
}

/**
 * Scales about the mean of the four vertices, which differs from the area centroid when the quad
 * is not a parallelogram.
 */
fun scaleQuad3d(source: Quad<Vector3d>, scale: Double): Quad<Vector3d> {
    val center = (source.v0 + source.v1 + source.v2 + source.v3) / 4.0

    return Quad<Vector3d>(
        center + (source.v0 - center) * scale,
        center + (source.v1 - center) * scale,
        center + (source.v2 - center) * scale,
        center + (source.v3 - center) * scale,
    )
}
