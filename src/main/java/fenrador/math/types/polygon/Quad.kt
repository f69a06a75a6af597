/*
 * Stores four vertices as a Polygon, maps them to another vertex type through convert, and splits
 * the quad into two triangles.
 */
package fenrador.math.types.polygon

data class Quad<CustomVertex>(
    val v0: CustomVertex,
    val v1: CustomVertex,
    val v2: CustomVertex,
    val v3: CustomVertex,
) : Polygon<CustomVertex> {

    override fun <TargetVertex> convert(converter: (vertex: CustomVertex) -> TargetVertex): Quad<TargetVertex> {
        return Quad<TargetVertex>(
            converter(v0),
            converter(v1),
            converter(v2),
            converter(v3),
        )
    }

    override fun getVertexAmount() = 4
    /**
     * Indices outside 0..3 throw Error rather than Exception, so a catch of Exception will not
     * stop it.
     */
    override fun getVertex(index: Int): CustomVertex {
        return when (index) {
            0 -> v0
            1 -> v1
            2 -> v2
            3 -> v3
            else -> throw Error("Invalid index")
        }
    }

    /**
     * Splits along the v0–v2 diagonal; both triangles follow the v0→v1→v2→v3 cycle, so they keep
     * the quad's winding.
     */
    fun getFace(index: Int): Triangle<CustomVertex> {
        return when (index) {
            0 -> Triangle(v0, v1, v2)
            1 -> Triangle(v2, v3, v0)
            else -> throw Error("Invalid index")
        }
    }
}
