/*
 * Helpers that create, copy and convert float and double NIO buffers. Clones are heap-backed
 * copies of the full capacity, while the factories and converters allocate direct buffers. The
 * vararg and lambda factories fill the buffer with relative puts, and the converters use absolute
 * indices.
 */
package fenrador.math

import java.nio.ByteBuffer
import java.nio.DoubleBuffer
import java.nio.FloatBuffer

fun FloatBuffer.clone(): FloatBuffer {
	val clone = ByteBuffer.allocate(this.capacity() * Float.SIZE_BYTES).asFloatBuffer()
	rewind()//copy from the beginning
	// The cleared duplicate spans the whole capacity, so every element is copied whatever the
	// source's limit is, and the source is left at position 0.
	clone.put(duplicate().apply { clear() })
	rewind()
	clone.flip()
	return clone;
}

fun DoubleBuffer.clone(): DoubleBuffer {
	val clone = ByteBuffer.allocate(this.capacity() * Double.SIZE_BYTES).asDoubleBuffer()
	rewind()//copy from the beginning
	clone.put(duplicate().apply { clear() })
	rewind()
	clone.flip()
	return clone;
}

fun floatBufferOf(vararg args: Float): FloatBuffer {
	val buffer = ByteBuffer.allocateDirect(args.size * Float.SIZE_BYTES).asFloatBuffer()
	// Relative puts leave the position at args.size, so callers must flip or rewind before
	// relative reads.
	args.forEach { buffer.put(it) }
	return buffer

}

fun doubleBufferOf(vararg args: Double): DoubleBuffer {
	val buffer = ByteBuffer.allocateDirect(args.size * Double.SIZE_BYTES).asDoubleBuffer()
	args.forEach { buffer.put(it) }
	return buffer
}

fun FloatBuffer.mapToDouble(): DoubleBuffer {
	val elements = capacity()
	val target = DoubleBuffer(elements)
	(0 until elements).forEach { target.put(it, this[it].toDouble()) }
	return target
}
fun DoubleBuffer.mapToFloat(): FloatBuffer {
	val elements = capacity()
	val target = FloatBuffer(elements)
	(0 until elements).forEach { target.put(it, this[it].toFloat()) }
	return target
}


fun DoubleBuffer(elements:Int) = ByteBuffer.allocateDirect(elements * Double.SIZE_BYTES).asDoubleBuffer()!!

fun FloatBuffer(elements:Int) = ByteBuffer.allocateDirect(elements * Float.SIZE_BYTES).asFloatBuffer()!!


inline fun FloatBuffer(elements: Int, factory:(index:Int)->Float) = (
	FloatBuffer(elements).also {
		for (index in 0 until elements) {
			it.put(factory(index))
		}
	}
)

inline fun DoubleBuffer(elements: Int, factory:(index:Int)->Double) = (
	DoubleBuffer(elements).also {
		for (index in 0 until elements) {
			it.put(factory(index))
		}
	}
)
