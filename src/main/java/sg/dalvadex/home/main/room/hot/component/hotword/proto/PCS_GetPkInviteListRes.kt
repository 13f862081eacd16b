package sg.dalvadex.home.main.room.hot.component.hotword.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 * Response to the PK invite list request. The wire order is seqId, resCode, reflection, users,
 * ext, and marshall, size and unmarshall must all follow that same order.
 */
class PCS_GetPkInviteListRes : IProtocol {
	override fun uri(): Int {
		return 689391
	}
	override fun marshall(`out`: ByteBuffer): ByteBuffer {
		`out`.putInt(seqId)
		`out`.putInt(resCode)
		ProtoCodec.writeString(`out`, reflection)
		ProtoCodec.writeList(`out`, users, PkInviteUserInfo::class.java)
		ProtoCodec.writeMap(`out`, ext, String::class.java)
		return `out`
	}

	override fun seq(): Int {
		return seqId
	}

	override fun setSeq(seq: Int) {
		this.seqId = seq
	}

	/**
	 * This must equal the bytes marshall writes, which is 8 bytes for the two ints plus whatever
	 * the codec reports for the string, list and map.
	 */
	override fun size(): Int {
		var size = 0
		size += 4 // seqId
		size += 4 // resCode
		size += ProtoCodec.stringSize(reflection)
		size += ProtoCodec.listSize(users)
		size += ProtoCodec.mapSize(ext)
		return size
	}

	@Throws(InvalidProtocolData::class)
	override fun unmarshall(inByteBuffer: ByteBuffer) {
		try {
			// Fields are read in marshall's order. A short buffer turns into InvalidProtocolData,
			// not BufferUnderflowException.
			this.seqId = inByteBuffer.int
			this.resCode = inByteBuffer.int
			this.reflection = ProtoCodec.readString(inByteBuffer)
			ProtoCodec.readList(inByteBuffer, users, PkInviteUserInfo::class.java)
			ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)
		} catch (e: BufferUnderflowException) {
			throw InvalidProtocolData(e)
		}

	}

	override fun toString(): String {
		val sb = StringBuilder()
		sb.append(" PCS_GetPkInviteListRes{")
		sb.append("seqId=").append(seqId)
		sb.append(",resCode=").append(resCode)
		sb.append(",reflection=").append(reflection)
		sb.append(",users=").append(users)
		sb.append(",ext=").append(ext)
		sb.append("}")
		return sb.toString()
	}

	private var seqId: Int = 0
	private var resCode: Int = 0
	private var reflection: String = ""
	private var users: MutableList<PkInviteUserInfo> = mutableListOf()
	private var ext: MutableMap<String, String> = mutableMapOf()

	companion object {
		private const val URI = 689391
	}
}
