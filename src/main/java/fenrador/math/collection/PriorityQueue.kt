package fenrador.math.collection

/**
 * A binary heap stored in a list. The children of k are at 2k+1 and 2k+2, and the head is the
 * least element by the comparator. Iteration follows heap order, not sorted order.
 */
class PriorityQueue<E>(val comparator: Comparator<in E>) : AbstractMutableCollection<E>() {

    private val values = mutableListOf<E>()

    override val size: Int
        get() = values.size

    override fun isEmpty(): Boolean = values.isEmpty()

    override fun clear() {
        values.clear()
    }

    override fun contains(element: E): Boolean = values.contains(element)
    override fun containsAll(elements: Collection<E>): Boolean = values.containsAll(elements)

    override fun iterator(): MutableIterator<E> = values.iterator()

    override fun add(element: E): Boolean {
        val i = values.size
        values.add(element)
        siftUp(i, element)
        return true
    }

    override fun remove(element: E): Boolean {
        // Matching uses equals and a linear scan.
        val index = values.indexOf(element)
        if (index >= 0) {
            removeAt(index)
            return true
        }
        return false
    }

    fun removeAt(i: Int): E? {
        val s: Int = size - 1
        if (s == i) // removed last element
            values.removeAt(i)
        else {
            // The last element fills the hole. It first sinks, and if it stays at i it may rise
            // instead. It is returned only when it rose above i.
            val moved: E = values[s]
            values.removeAt(s)
            siftDown(i, moved)
            if (values[i] === moved) {
                siftUp(i, moved)
                if (values[i] !== moved) return moved
            }
        }
        return null
    }


    fun peek(): E {
        // Throws IndexOutOfBoundsException when the queue is empty.
        return values[0]
    }

    /**
     * Retrieves and removes the head of this queue.
     *
     * @return the head of this queue
     */
    fun poll(): E {
        val result = peek()
        if (result != null) {
            // The last element is detached first, so sifting uses the reduced size n.
            val n: Int = values.size - 1
            val last = values.removeAt(n)
            if (n > 0) {
                siftDownUsingComparator(0, last, values, n, comparator)
            }
        }
        return result
    }


    private fun siftUp(k: Int, x: E) {
        siftUpUsingComparator(k, x, values, comparator)
    }

    private fun siftDown(k: Int, x: E) {
        siftDownUsingComparator(k, x, values, size, comparator)
    }

    companion object {
        fun <Custom : Comparable<Custom>> create(): PriorityQueue<Custom> =
            PriorityQueue(Comparator<Custom> { a, b ->  a.compareTo(b) })

        fun <Custom> create(comparator: Comparator<Custom>) = PriorityQueue(comparator)

        /**
         * Inserts item x at position k, maintaining heap invariant by
         * demoting x down the tree repeatedly until it is less than or
         * equal to its children or is a leaf.
         *
         * @param queue the heap
         * @param n     the heap size
         * @param cmp   the comparator
         */
        private fun <T> siftDownUsingComparator(
            k: Int,
            x: T,
            queue: MutableList<T>,
            n: Int,
            cmp: Comparator<in T>,
        ) {
            var k = k
            // Indices at or above n/2 are leaves. For example, n = 7 gives half = 3, so indices 3
            // to 6 have no children.
            val half = n ushr 1
            while (k < half) {
                var child = (k shl 1) + 1
                var c: T = queue[child]
                val right = child + 1
                if (right < n &&
                    cmp.compare(c, queue[right]) > 0
                ) c = queue[right.also { child = it }]
                // Equal elements stop the descent, so ties keep no insertion order.
                if (cmp.compare(x, c) <= 0) break
                queue[k] = c
                k = child
            }
            queue[k] = x
        }

        /**
         * Inserts item x at position k, maintaining heap invariant by
         * promoting x up the tree until it is greater than its parent, or
         * is the root.
         *
         * @param queue the heap
         * @param cmp   the comparator
         */
        private fun <T> siftUpUsingComparator(
            k: Int,
            x: T,
            queue: MutableList<T>,
            cmp: Comparator<in T>,
        ) {
            var k = k
            while (k > 0) {
                // Infix ushr binds looser than minus, so this is (k - 1) ushr 1. For example, k =
                // 4 gives parent 1.
                val parent = k - 1 ushr 1
                val e: T = queue[parent]
                if (cmp.compare(x, e) >= 0) break
                queue[k] = e
                k = parent
            }
            queue[k] = x
        }


    }
}
