package fenrador.math.iteration

import fenrador.math.types.Vector3i
import fenrador.math.types.basis.Box3i

/**
 * Walks every cell from min to max inclusive, x first, then y, then z; a box of volume 0 yields
 * none.
 */
class Box3Iterator(val box: Box3i) : Iterator<Vector3i> {
	private var x = box.min.x
	private var y = box.min.y
	private var z = box.min.z

	/**
	 * A box with an empty x or y axis can still pass the z bound. The volume check is what makes
	 * such a box yield nothing.
	 */
	override fun hasNext(): Boolean = box.volume > 0 && z <= box.max.z

	override fun next(): Vector3i {
		if (!hasNext()) throw NoSuchElementException()
		val result = Vector3i(x, y, z)
		if (++x > box.max.x) {
			x = box.min.x
			if (++y > box.max.y) {
				y = box.min.y
				z++
			}
		}
		return result
	}
}
