/*
 * Holds a mean, minimum and maximum and formats all three at a given precision.
 */
package fenrador.math.collection

import fenrador.math.function.toPrecision

class BoundInfo(val middle: Double, val minValue: Double, val maxValue: Double) {
    fun toPrecision(value: Int): String {
        return "middle=" + middle.toPrecision(value) + "; minValue=" + minValue.toPrecision(value) + "; maxValue=" + maxValue.toPrecision(value) + ')'
    }
}
