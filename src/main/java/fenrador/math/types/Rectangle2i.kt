/*
 * Stores an integer rectangle as a position and a size, and throws on negative size; zero size is
 * allowed.
 */
package fenrador.math.types

data class Rectangle2i(val position: Vector2i, val size: Vector2i) {
    init {
        if (size.x < 0 || size.y < 0) throw Error("Size expected positive, but actual: $size")
    }

    val width get() = size.x
    val height get() = size.y
    val left get() = position.x
    val top get() = position.y
    val right get() = position.x + size.x
    val bottom get() = position.y + size.y
}
