package fenrador.math.intersection

import fenrador.math.types.Vector2d
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

object ConvexHullIntersection {
    class MinimalTranslationVector(var normal: Vector2d, var depth: Double)

    /**
     * Separating axis test: convex polygons overlap only if no edge normal of either shape
     * separates their projections. Lists hold interleaved x,y pairs, so counts are array lengths,
     * not vertex counts.
     */
    fun hasIntersection(listA: DoubleArray, countA: Int, listB: DoubleArray, countB: Int): Boolean {
        return overlapsOnAxisOfShape(listA, 0, countA, listB, 0, countB, true, null) &&
                overlapsOnAxisOfShape(listB, 0, countB, listA, 0, countA, true, null)
    }

    fun getPenetration(listA: DoubleArray, countA: Int, listB: DoubleArray, countB: Int): MinimalTranslationVector? {
        val mtv = MinimalTranslationVector(Vector2d.ZERO, Double.MAX_VALUE)
        val hasA = overlapsOnAxisOfShape(listA, 0, countA, listB, 0, countB, true, mtv)
        if (hasA) {
            val hasB  = overlapsOnAxisOfShape(listB, 0, countB, listA, 0, countA, false, mtv)
            if (hasB) {
                return mtv
            }
        }
        return null
    }

    private fun overlapsOnAxisOfShape(
            list1: DoubleArray, list1Start: Int, list1Count: Int,
            list2: DoubleArray, list2Start: Int, list2Count: Int,
            shapesShifted: Boolean, mtv: MinimalTranslationVector?
    ): Boolean {

        val endListA = list1Start + list1Count
        val endListB = list2Start + list2Count

        var x1 = 0.0
        var y1 = 0.0
        var x2 = 0.0
        var y2 = 0.0
        var axisX = 0.0
        var axisY = 0.0
        var overlap = 0.0

        // iterate over the edges of shape 1: x1,y1 -> x2,y2
        run {

            var i = list1Start
            while (i < endListA) {
                x1 = list1[i]
                y1 = list1[i + 1]
                // get the next vertex in the convex hull, wrapping around if necessary
                // this result also indicate that list is a collection of 2D points (not 1D, 3D).
                x2 = list1[(i + 2) % list1Count]
                y2 = list1[(i + 3) % list1Count]

                // axis perpendicular to the edge from (x1, y1) to (x2, y2)
                axisX = y1 - y2
                axisY = -(x1 - x2)
                // normalize the axis vector
                val distance = sqrt(axisX * axisX + axisY * axisY)
                axisX /= distance
                axisY /= distance

                // find the range of the two lists on the axis we have just found
                var minA = Double.MAX_VALUE
                var maxA = -Double.MAX_VALUE
                run {
                    var k = list1Start
                    while (k < endListA) {
                        val projection = list1[k] * axisX + list1[k + 1] * axisY
                        minA = min(minA, projection)
                        maxA = max(maxA, projection)
                        k += 2
                    }
                }
                var minB = Double.MAX_VALUE
                var maxB = -Double.MAX_VALUE
                run {
                    var k = list2Start
                    while (k < endListB) {
                        val projection = list2[k] * axisX + list2[k + 1] * axisY
                        minB = min(minB, projection)
                        maxB = max(maxB, projection)
                        k += 2
                    }
                }

                // check if either range is completely to one side of the
                // other
                if (maxA < minB || maxB < minA) {
                    return false
                }

                // find the overlap on the current axis
                overlap = min(maxA, maxB) - max(minA, minB)

                val aContainsB = minA < minB && maxA > maxB
                val bContainsA = minB < minA && maxB > maxA
                var option1 = 0.0
                var option2 = 0.0
                // if one range contains the other, add the distance needed to push it out
                if (aContainsB || bContainsA) {
                    option1 = abs(minA - minB)
                    option2 = abs(maxA - maxB)
                    overlap += min(option1, option2)
                }
                // Keeps the axis with the smallest depth seen so far as the minimal translation.
                if (mtv != null && mtv.depth > overlap) {
                    mtv.depth = overlap
                    var condition:Boolean
                    // The normal is flipped to point from the first shape toward the second; the
                    // check reverses when the roles of the shapes are swapped.
                    if (shapesShifted) {
                        condition = minA < minB
                        axisX = if (condition) axisX else -axisX
                        axisY = if (condition) axisY else -axisY
                    } else {
                        condition = minA > minB
                        axisX = if (condition) axisX else -axisX
                        axisY = if (condition) axisY else -axisY
                    }
                    if (aContainsB || bContainsA) {
                        // For containment the normal points toward the side with the smaller
                        // push-out distance.
                        condition = option1 > option2
                        axisX = if (condition) axisX else -axisX
                        axisY = if (condition) axisY else -axisY
                    }
                    mtv.normal = Vector2d(axisX, axisY)
                }
                i += 2
            }
        }

        return true

    }
}
