/*
 * Stores exactly three vertices of any type as a Polygon, reads them back by index 0 to 2, and
 * maps all three to a new vertex type.
 */
package fenrador.math.types.polygon

data class Triangle<CustomVertex>(val v0: CustomVertex, val v1: CustomVertex, val v2: CustomVertex) : Polygon<CustomVertex> {
    override fun <TargetVertex> convert(converter: (CustomVertex) -> TargetVertex): Triangle<TargetVertex> {
        return Triangle(converter(v0), converter(v1), converter(v2))
    }

    override fun getVertexAmount(): Int = 3
    override fun getVertex(index: Int): CustomVertex {
        // Any index outside 0 to 2 throws Error.
        return when (index) {
            0 -> v0
            1 -> v1
            2 -> v2
            else -> throw Error("Invalid index")
        }
    }

    override fun toString(): String {
        return "Tri(v0=$v0, v1=$v1, v2=$v2)"
    }
}
