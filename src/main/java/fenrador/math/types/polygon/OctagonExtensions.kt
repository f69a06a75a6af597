/*
 * Builds the eight corners of an Octagon from a start corner, either along the named axis
 * constants scaled by a dimension or along three free edge vectors. Every builder emits corners in
 * one order: index bit 4 adds the x edge, bit 2 the y edge and bit 1 the z edge, so index 0 is
 * start and index 7 is the far corner.
 */
@file:JvmName("OctagonKt")

package fenrador.math.types.polygon

import fenrador.math.types.Vector3d
import fenrador.math.types.Vector3i

fun Octagon3d (start : Vector3d, dimension : Vector3d) : Octagon<Vector3d> {
    return Octagon(
        start,
        start + dimension * Vector3d.Z,

        start + dimension * Vector3d.Y,
        start + dimension * Vector3d.YZ,

        start + dimension * Vector3d.X,
        start + dimension * Vector3d.XZ,

        start + dimension * Vector3d.XY,
        start + dimension * Vector3d.ONE,
    )
}

fun Octagon3i (start : Vector3i, dimension : Vector3i) : Octagon<Vector3i> {
    return Octagon(
        start,
        start + dimension * Vector3i.Z,

        start + dimension * Vector3i.Y,
        start + dimension * Vector3i.YZ,

        start + dimension * Vector3i.X,
        start + dimension * Vector3i.XZ,

        start + dimension * Vector3i.XY,
        start + dimension * Vector3i.ONE,
    )
}

/**
 * Edges need not be orthogonal or axis-aligned; index 5, for example, is start + zAxis + xAxis.
 */
fun Octagon3d (start : Vector3d, xAxis: Vector3d, yAxis: Vector3d, zAxis: Vector3d) : Octagon<Vector3d> {
    return Octagon(
        start,
        start + zAxis,

        start + yAxis,
        start + yAxis + zAxis,

        start + xAxis,
        start + zAxis + xAxis,

        start + xAxis + yAxis,
        start + xAxis + yAxis + zAxis,
    )
}


/**
 * Steps back by half the sum of the axes so center lands in the middle; center (0,0,0) with axes
 * (2,0,0), (0,2,0), (0,0,2) gives start (-1,-1,-1) and far corner (1,1,1).
 */
fun octagonByCenter(center: Vector3d, xAxis: Vector3d, yAxis: Vector3d, zAxis: Vector3d): Octagon<Vector3d> {
    return Octagon3d(center - (xAxis + yAxis + zAxis) * 0.5, xAxis, yAxis, zAxis)
}
