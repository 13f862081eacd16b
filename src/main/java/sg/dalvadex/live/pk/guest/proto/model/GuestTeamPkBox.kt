/*
 * Encodes a PK box record as three ints (bean, countdown, count), then the icon string, then a
 * string-to-string extPar map. marshall, size and unmarshall all use that order, and a truncated
 * buffer surfaces as InvalidProtocolData.
 */
package sg.dalvadex.live.pk.guest.proto.model

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class GuestTeamPkBox : Marshallable {
	private var bean = 0
	private var countdown = 0
	private var count = 0
	private var icon: String = ""
	private val extPar: MutableMap<String?, String?> = LinkedHashMap()
	override fun marshall(out: ByteBuffer): ByteBuffer {
		out.putInt(bean)
		out.putInt(countdown)
		out.putInt(count)
		ProtoCodec.writeString(out, icon)
		ProtoCodec.writeMap(out, extPar, String::class.java)
		return out
	}

	/**
	 * The three 4-byte ints make a fixed 12 bytes, plus ProtoCodec's encoded lengths for icon and
	 * extPar.
	 */
	override fun size(): Int {
		return (4 +
			4 +
			4 +
			ProtoCodec.stringSize(icon) +
			ProtoCodec.mapSize(extPar)
			)
	}

	override fun toString(): String {
		return (" GuestTeamPkBox{"
			+ "bean=" + bean
			+ ",countdown=" + countdown
			+ ",count=" + count
			+ ",icon=" + icon
			+ ",extPar=" + extPar
			+ "}")
	}

	/**
	 * Fields read before an underflow keep their new values, so a failed instance may be left
	 * partly filled.
	 */
	@Throws(InvalidProtocolData::class)
	override fun unmarshall(inByteBuffer: ByteBuffer) {
		try {
			bean = inByteBuffer.int
			countdown = inByteBuffer.int
			count = inByteBuffer.int
			icon = ProtoCodec.readString(inByteBuffer)
			ProtoCodec.readMap(inByteBuffer, extPar, String::class.java, String::class.java)
		} catch (e: BufferUnderflowException) {
			throw InvalidProtocolData(e)
		}
	}
}
