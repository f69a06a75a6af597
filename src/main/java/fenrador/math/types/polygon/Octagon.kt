/*
 * Holds eight corners and builds six quad faces from fixed corner orders; convert maps every
 * corner through one function and keeps their order.
 */
package fenrador.math.types.polygon

data class Octagon<CustomVertex>(
    val v0: CustomVertex,
    val v1: CustomVertex,
    val v2: CustomVertex,
    val v3: CustomVertex,
    val v4: CustomVertex,
    val v5: CustomVertex,
    val v6: CustomVertex,
    val v7: CustomVertex
) : Polygon<CustomVertex> {
    override fun <TargetVertex> convert(converter: (CustomVertex) -> TargetVertex): Octagon<TargetVertex> {
        return Octagon<TargetVertex>(
            converter(v0), converter(v1), converter(v2), converter(v3),
            converter(v4), converter(v5), converter(v6), converter(v7)
        )
    }

    override fun getVertexAmount(): Int = 8

    override fun getVertex(index: Int): CustomVertex {
        return when (index) {
            0 -> v0
            1 -> v1
            2 -> v2
            3 -> v3

            4 -> v4
            5 -> v5
            6 -> v6
            7 -> v7

            else -> throw Error("Invalid index")
        }
    }

    val faceAmount: Int
        get() = 6

    /**
     * Each read builds a fresh list of six new quads, in getFace index order.
     */
    val faces: List<Quad<CustomVertex>> get() = listOf(getFace(0), getFace(1), getFace(2), getFace(3), getFace(4), getFace(5))

    /**
     * Opposite faces split the corner index by one bit: faces 0 and 1 by bit 2, faces 2 and 3 by
     * bit 1, and faces 4 and 5 by bit 0. Each pair lists its corners in reverse cyclic order.
     */
    fun getFace(index: Int): Quad<CustomVertex> {
        return when (index) {
            0 -> Quad(v0, v2, v3, v1)
            1 -> Quad(v4, v5, v7, v6)

            2 -> Quad(v0, v1, v5, v4)
            3 -> Quad(v2, v6, v7, v3)

            4 -> Quad(v0, v4, v6, v2)
            5 -> Quad(v1, v3, v7, v5)
            else -> throw Error("Invalid index")
        }
    }


}
