/*
 * Stores a segment as a two-vertex polygon. convert maps both ends through the same function, and
 * getVertex answers only index 0 (v0) and index 1 (v1), throwing for any other index.
 */
package fenrador.math.types.polygon

data class Line<CustomVertex>(
    val v0: CustomVertex, val v1: CustomVertex
) : Polygon<CustomVertex> {
    override fun <TargetVertex> convert(converter: (CustomVertex) -> TargetVertex): Line<TargetVertex> {
        return Line<TargetVertex>(
            converter(v0), converter(v1)
        )
    }

    override fun getVertexAmount(): Int = 2

    override fun getVertex(index: Int): CustomVertex {
        return when (index) {
            0 -> v0
            1 -> v1
            else -> throw Error("Invalid vertex index")
        }
    }
}
