/*
 * Box contract bounded by min and max vertices; isOutside just negates isInside.
 */
package fenrador.math.types.basis

interface Box<Vertex, Type> {
	val min: Vertex
	val max: Vertex

	val center: Vertex
	val dimension: Vertex
	val volume: Type

	fun isInside(point: Vertex): Boolean
	fun isOutside(point: Vertex): Boolean {
		return !isInside(point)
	}
}
