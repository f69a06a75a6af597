/*
 * Defines a polygon over any vertex type; implementers supply indexed access and a count, and
 * getVertices maps indices 0 until that count through getVertex.
 */
package fenrador.math.types.polygon

interface Polygon<CustomVertex> {
    fun getVertex(index: Int): CustomVertex
    fun getVertices(): Collection<CustomVertex> {
        return (0 until getVertexAmount()).map {
            getVertex(it)
        }
    }

    fun getVertexAmount(): Int

    fun <TargetVertex> convert(converter: (vertex: CustomVertex) -> TargetVertex): Polygon<TargetVertex>
}
