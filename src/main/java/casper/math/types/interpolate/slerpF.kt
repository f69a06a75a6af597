/*
 * Float counterpart of slerpD, built by setupQF for the Float interpolateQuaternion.
 */
package casper.math.types.interpolate

import fenrador.math.types.Quaternionf

class slerpF(val source: Quaternionf, val target: Quaternionf, val omega: Float)
