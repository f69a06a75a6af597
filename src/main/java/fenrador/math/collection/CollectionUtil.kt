/*
 * Extension and helper functions over lists, strings and iterables: chunking and range-tolerant
 * slicing, min/max/mean summaries, maximum-weight search, keyed map building with merging,
 * unchecked list casts and random picks. The slicing helpers return empty results instead of
 * throwing for ranges outside the receiver, and splitByChunk relies on this for its final, shorter
 * chunk. All three linearSearch variants share one pass in linearSearchInfo, and both getBoundInfo
 * overloads feed the iterator version.
 */
package fenrador.math.collection

import fenrador.math.collection.map.DoubleMap2D
import fenrador.math.function.clamp
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

fun <Some> List<Some>.splitByChunk(maxChunkSize:Int):List<List<Some>> {
    if (maxChunkSize <= 0) throw Error("chnuk size must be positive number (now: ${maxChunkSize}")
    val summarySize = this.size

    // Chunk starts step by maxChunkSize; for size 5 and chunk 2 the ranges are 0 until 2, 2 until
    // 4 and 4 until 6, the last one overrunning the list and being handled by sliceSafe.
    return (0 until summarySize step maxChunkSize).map {
        sliceSafe(it until it + maxChunkSize)
    }
}

fun getBoundInfo(map: DoubleMap2D): BoundInfo {
    return getBoundInfo(map.iterator())
}

fun getBoundInfo(values: Collection<Double>): BoundInfo {
    return getBoundInfo(values.iterator())
}

fun getBoundInfo(values: Iterator<Double>): BoundInfo {
    var middle = 0.0
    var minValue = Double.POSITIVE_INFINITY
    var maxValue = Double.NEGATIVE_INFINITY
    var counter = 0
    for (value in values) {
        middle += value
        counter++
        maxValue = max(maxValue, value)
        minValue = min(minValue, value)
    }
    // An empty input leaves counter at 0, so middle becomes 0.0/0.0 = NaN while minValue and
    // maxValue stay at the infinities.
    middle /= counter.toDouble()

    return BoundInfo(middle, minValue, maxValue)
}

fun <T> List<T>.sliceSafe(indices: IntRange): List<T> {
    // These returns handle ranges lying wholly before or after the list; slice is reached only
    // when the range starts before the end and ends at or after 0.
    if (this.isEmpty()) return emptyList()
    if (indices.first >= this.size) return emptyList()
    if (indices.last < 0) return emptyList()

    val first = indices.first.clamp(0, size)
    val last = indices.last.clamp(0, size - 1)

    return this.slice(IntRange(first, last))
}

fun String.substringOrEmpty(start: Int, end: Int): String {
    // until makes end exclusive, so (1, 3) takes the characters at 1 and 2.
    return this.substringOrEmpty(start until end)
}

fun String.substringOrEmpty(indices: IntRange): String {
    if (this.isEmpty()) return ""
    if (indices.first >= this.length) return ""
    if (indices.last < 0) return ""

    val first = indices.first.clamp(0, length)
    val last = indices.last.clamp(0, length - 1)
    return this.slice(IntRange(first, last))
}

fun String.sliceSafe(indices: IntRange): String {
    if (this.isEmpty()) return ""
    if (indices.first >= this.length) return ""
    if (indices.last < 0) return ""

    val first = indices.first.clamp(0, length)
    val last = indices.last.clamp(0, length - 1)
    return this.slice(IntRange(first, last))
}

fun <T> Iterable<T>.contains(condition: (T) -> Boolean): Boolean = firstOrNull(condition) != null

fun <T, Result> Iterable<T>.collapse(initial: Result, operation: (T, Result) -> Result): Result {
    var next = initial
    for (value in this) {
        // operation takes the element first and the accumulator second, the reverse of fold's
        // argument order.
        next = operation(value, next)
    }
    return next
}

fun <T> Iterable<T>.linearSearchInfo(weigher: (T) -> Double?): Pair<Double, T>? {
    var bestRoute: T? = null
    var bestWeight = Double.NEGATIVE_INFINITY

    forEach {
        val weight = weigher(it)
        // Strict comparison keeps the first of equal weights; null weights are skipped, and an
        // element weighing negative infinity never replaces the initial value, so it cannot be
        // chosen.
        if (weight != null && bestWeight < weight) {
            bestWeight = weight
            bestRoute = it
        }
    }

    val route = bestRoute ?: return null

    return Pair(bestWeight, route)
}

fun <T> Iterable<T>.linearSearch(weigher: (T) -> Double?): T? {
    return linearSearchInfo(weigher)?.second
}

fun <T> Iterable<T>.linearSearchWeight(weigher: (T) -> Double?): Double? {
    return linearSearchInfo(weigher)?.first
}

/**
 * Мутабельность коллекции не гарантируется, т.к. функция будет происходить поверх значения с заданным индексом. Это может оказаться как внутренняя MutableList, так и immutable List.
 * Можно использовать для оптимизации взаимодействия со списками.
 */
fun <V> List<V>.forEachExist(operation: (V)->Unit) {
    var i = 0
    // size is reread on each pass, so elements appended by operation are also visited.
    while (i < this.size) {
        operation(this[i])
        i++
    }
}
/**
 * Мутабельность коллекции не гарантируется, т.к. функция будет происходить поверх значения с заданным индексом. Это может оказаться как внутренняя MutableList, так и immutable List.
 * Можно использовать для оптимизации взаимодействия со списками.
 */
fun <V> List<V>.forEachExistInvert(operation: (V)->Unit) {
    var i = this.size - 1
    // The range check stops the walk if operation shrinks the list below the current index.
    while (i in 0 until this.size) {
        operation(this[i])
        i--
    }
}

fun <S, K, V> Iterable<S>.mapping(creator: (S) -> Pair<K, V>?): Map<K, V> {
    return mapping(creator, null)
}

/**
 * On a repeated key the merger gets the stored and the new value; a null result removes the key.
 */
fun <S, K, V> Iterable<S>.mapping(creator: (S) -> Pair<K, V>?, merger: ((K, V, V) -> V?)?): Map<K, V> {
    val map = LinkedHashMap<K, V>()
    this.forEach {
        val pair = creator(it)

        if (pair != null) {
            val key = pair.first
            val value = pair.second

            if (merger != null) {
                val lastValue = map[key]
                // A missing or null stored value takes the plain insert branch; after a merger
                // removes a key, a later pair for it starts fresh.
                if (lastValue != null) {
                    val next = merger(key, lastValue, value)
                    if (next != null) {
                        map[key] = next
                    } else {
                        map.remove(key)
                    }
                } else {
                    map[key] = value
                }
            } else {
                // Without a merger a repeated key is overwritten by the later value and keeps its
                // original position in the LinkedHashMap.
                map[key] = value
            }
        }
    }
    return map
}

inline fun <reified T> asListOrNull(source: Any?): List<T>? {
    if (source !is List<*>) return null

    // Only the first element's type is checked; an empty list, or one whose first element is null,
    // yields emptyList().
    val first = source.firstOrNull() ?: return emptyList()
    if (first is T) return source as List<T>

    return null
}

inline fun <reified T> asList(source: Any?): List<T> {
    // Where asListOrNull would give null, the !! below throws NullPointerException instead.
    return if (source !is List<*>) {
        null
    } else {
        val first = source.firstOrNull()
        if (first == null) {
            emptyList()
        } else if (first is T) {
            source as List<T>
        } else {
            null
        }
    }!!
}

fun <Item> Random.nextItem(items: List<Item>):Item? {
    if (items.isEmpty()) return null
    if (items.size == 1) return items[0]
    // nextInt's upper bound is exclusive, so each index from 0 until size can be drawn.
    return items[nextInt(0, items.size)]
}
