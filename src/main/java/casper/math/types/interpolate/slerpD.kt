/*
 * Holds setupQD's output: both quaternions prescaled by 1/sin(omega), plus the angle omega.
 */
package casper.math.types.interpolate

import fenrador.math.types.Quaterniond

class slerpD(val source: Quaterniond, val target: Quaterniond, val omega: Double)
