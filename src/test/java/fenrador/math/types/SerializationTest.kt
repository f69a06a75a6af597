/*
 * Checks that several library types come back equal after a ProtoBuf encode and decode: a short
 * grid, a transform, an integer and a double box, and colours held in a serializable list wrapper.
 * Each value goes through roundTrip and is compared with the original by equals.
 */
package fenrador.math.types

import fenrador.math.collection.map.ShortMap2D
import fenrador.math.types.basis.Box2i
import fenrador.math.types.basis.Box3d
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlin.math.PI
import kotlin.test.Test
import kotlin.test.assertEquals

@OptIn(ExperimentalSerializationApi::class)
class SerializationTest {
	/**
	 * Wraps the colours in a list so that Color is also encoded as a list element inside an
	 * enclosing message.
	 */
	@Serializable
	data class Palette(val colors: List<Color>)

	/**
	 * The reified type picks the serializer for both calls, so decoding uses the same type that
	 * did the encoding.
	 */
	private inline fun <reified T> roundTrip(value: T): T = ProtoBuf.decodeFromByteArray(ProtoBuf.encodeToByteArray(value))

	@Test
	fun protoBufRoundTrip() {
		val map = ShortMap2D.create(Vector2i(3, 2)) { (it * 1000 - 2500).toShort() }
		assertEquals(map, roundTrip(map))
		val transform = Transform(Vector3d(1.0, -2.0, 3.0), Vector3d(2.0), Quaterniond.fromAxisAnge(Vector3d.Z, PI / 3))
		/**
		 * The result is thrown away; the read only touches the original's matrix before it is
		 * encoded.
		 */
		transform.matrix
		val decoded = roundTrip(transform)
		assertEquals(transform, decoded)
		/**
		 * Entry [1, 3] is the y translation, -2.0 here, so the decoded copy must produce the same
		 * matrix and not only compare equal.
		 */
		assertEquals(transform.matrix[1, 3], decoded.matrix[1, 3])
		assertEquals(Box2i(Vector2i(-1, 0), Vector2i(4, 2)), roundTrip(Box2i(Vector2i(-1, 0), Vector2i(4, 2))))
		assertEquals(Box3d(Vector3d(-1.5), Vector3d(2.0)), roundTrip(Box3d(Vector3d(-1.5), Vector3d(2.0))))
		assertEquals(Palette(listOf(Color.RED, Color(1, 2, 3, 4))), roundTrip(Palette(listOf(Color.RED, Color(1, 2, 3, 4)))))
	}
}
