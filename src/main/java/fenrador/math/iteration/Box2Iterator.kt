package fenrador.math.iteration

import fenrador.math.types.Vector2i
import fenrador.math.types.basis.Box2i

/**
 * Walks every cell from min to max inclusive, x first, then y.
 */
class Box2Iterator(val box: Box2i) : Iterator<Vector2i> {
	private var x = box.min.x
	private var y = box.min.y

	/**
	 * y passing max.y is the only end condition. y steps once each time x wraps past max.x.
	 */
	override fun hasNext(): Boolean = y <= box.max.y

	override fun next(): Vector2i {
		if (!hasNext()) throw NoSuchElementException()
		val result = Vector2i(x, y)
		if (++x > box.max.x) {
			x = box.min.x
			y++
		}
		return result
	}
}
