/*
 * Defines a two-dimensional grid over flat storage, where cell (x, y) is stored at index x +
 * width*y. Implementers supply only the dimension and the indexed setByIndex/getByIndex storage.
 * Every positional accessor converts coordinates to an index and delegates to that storage. Bounds
 * tests guard only getOrNull and the region copy. The Collection members walk the grid with x in
 * the outer loop, so toList and iterator order differ from index order.
 */
package fenrador.math.collection.map

import fenrador.math.types.Vector2i
import fenrador.math.types.basis.Box2i

/*
    Y - подъем. больший y - больший index положения
    [0][3]
    [1][4]
    [2][5]
 */
interface AbstractMap2D<Cell> : Collection<Cell> {
    val dimension: Vector2i
    val width: Int get() = dimension.x
    val height: Int get() = dimension.y

    fun setByIndex(index: Int, value: Cell)
    fun getByIndex(index: Int): Cell

    fun isOutside(position: Vector2i): Boolean {
        if (!position.greaterOrEq(Vector2i.ZERO)) return true
        if (!position.less(dimension)) return true

        return false
    }

    fun isInside(position: Vector2i): Boolean {
        if (!position.greaterOrEq(Vector2i.ZERO)) return false
        if (!position.less(dimension)) return false

        return true
    }

    fun isBorder(position: Vector2i): Boolean {
        // Only positions inside the grid can be border cells. For a 4x3 grid, (3,1) is a border
        // cell because x equals width-1, (1,1) is not, and (-1,1) is rejected by the y-range and
        // x-range checks.
        if ((position.x == 0 || position.x == dimension.x - 1) && (position.y >= 0 && position.y <= dimension.y - 1)) return true
        if ((position.y == 0 || position.y == dimension.y - 1) && (position.x >= 0 && position.x <= dimension.x - 1)) return true
        return false
    }

    fun set(position: Vector2i, other: AbstractMap2D<Cell>, otherArea: Box2i) {
        otherArea.iterator().forEach { sourcePos ->
            other.getOrNull(sourcePos)?.let { value ->
                val targetPos = position + sourcePos - otherArea.min
                if (isInside(targetPos)) {
                    set(targetPos, value)
                }
            }
        }

    }

    fun set(position: Vector2i, value: Cell) {
        setByIndex(indexFromPosition(position), value)
    }

    /**
     * There is no bounds check, so an out-of-range x spills into another row. In a grid of width
     * 4, (5,0) gives index 5, which is cell (1,1).
     */
    fun get(position: Vector2i): Cell {
        return getByIndex(indexFromPosition(position))
    }

    fun getOrNull(position: Vector2i): Cell? {
        if (isOutside(position)) return null
        return getByIndex(indexFromPosition(position))
    }

    operator fun set(x: Int, y: Int, value: Cell) {
        setByIndex(indexFromPosition(x, y), value)
    }

    operator fun get(x: Int, y: Int): Cell {
        return getByIndex(indexFromPosition(x, y))
    }

    fun indexFromPosition(pos: Vector2i): Int {
        return pos.x + dimension.x * pos.y
    }

    fun positionFromIndex(index: Int): Vector2i {
        // This inverts indexFromPosition. With width 4, index 6 gives (2,1).
        val x = index % dimension.x
        val y = index / dimension.x
        return Vector2i(x, y)
    }

    fun indexFromPosition(x: Int, y: Int): Int {
        return x + dimension.x * y
    }

    fun iterate(op: (x: Int, y: Int, Cell) -> Unit) {
        for (x in 0 until dimension.x) {
            for (y in 0 until dimension.y) {
                val value = get(x, y)
                op(x, y, value)
            }
        }
    }

    /**
     * Stops at the first cell for which op returns true. toList passes an op that always returns
     * false, which turns this into a visit of every cell.
     */
    private fun first(op: (Cell) -> Boolean): Boolean {
        for (x in 0 until dimension.x) {
            for (y in 0 until dimension.y) {
                if (op(get(x, y))) return true
            }
        }
        return false
    }

    private fun last(op: (Cell) -> Boolean): Boolean {
        for (x in dimension.x - 1 downTo 0) {
            for (y in dimension.y - 1 downTo 0) {
                if (op(get(x, y))) return true
            }
        }
        return false
    }

    override val size: Int get() = dimension.x * dimension.y

    override fun contains(element: Cell): Boolean {
        return first { it == element }
    }

    override fun containsAll(elements: Collection<Cell>): Boolean {
        // Builds a full list of the grid on every call.
        return toList().containsAll(elements)
    }

    override fun isEmpty(): Boolean {
        return size == 0
    }

    override fun iterator(): Iterator<Cell> {
        // Iterates over a snapshot taken by toList, so later set calls do not show up in an
        // iterator that already exists.
        return toList().iterator()
    }

    fun toList(): List<Cell> {
        val result = arrayListOf<Cell>()
        first {
            result += it
            false
        }
        return result
    }

    companion object {
        /**
         * These take the width explicitly, so they work without a grid instance.
         */
        fun indexFromPosition(width: Int, pos: Vector2i): Int {
            return pos.x + width * pos.y
        }

        fun positionFromIndex(width: Int, index: Int): Vector2i {
            val x = index % width
            val y = index / width
            return Vector2i(x, y)
        }
    }
}
