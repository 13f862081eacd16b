package sg.dalvadex.home.main.room.hot.component.hotword.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 * Entry of the invite list: a 4-byte uid followed by a string map.
 */
class PkInviteUserInfo : Marshallable {
	override fun marshall(`out`: ByteBuffer): ByteBuffer {
		`out`.putInt(uid)
		ProtoCodec.writeMap(`out`, attr, String::class.java)
		return `out`
	}

	override fun size(): Int {
		var size = 0
		// Four bytes for uid, matching putInt in marshall.
		size += 4
		size += ProtoCodec.mapSize(attr)
		return size
	}

	@Throws(InvalidProtocolData::class)
	override fun unmarshall(inByteBuffer: ByteBuffer) {
		try {
			// The read order must match marshall: uid first, then attr.
			uid = inByteBuffer.int
			ProtoCodec.readMap(inByteBuffer, attr, String::class.java, String::class.java)
		} catch (e: BufferUnderflowException) {
			throw InvalidProtocolData(e)
		}

	}

	override fun toString(): String {
		val sb = StringBuilder()
		sb.append(" PkInviteUserInfo{")
		sb.append("uid=").append(uid)
		sb.append(",attr=").append(attr)
		sb.append("}")
		return sb.toString()
	}

	private var uid: Int = 0
	private var attr: MutableMap<String, String> = mutableMapOf()
}
