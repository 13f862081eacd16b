/*
 * Carries a guest team PK result notice, identified by URI, made of room and PK ids, red and blue
 * charm totals, a host prize, per-side player maps keyed by Int, the PK result, a version and
 * per-side fan lists. marshall, size and unmarshall share one field order. Changing one of them
 * without the other two shifts the offset of every later field. unmarshall passes the existing
 * maps and lists to the ProtoCodec readers rather than assigning new ones, and reports a short
 * buffer as InvalidProtocolData.
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.pk.guest.proto.model.GuestTeamPkPlayerInfo
import sg.dalvadex.live.protocol.vs.PkRoomFansInfo

class PSC_GuestTeamPkResultNotifyV2 : IProtocol {
	private var seqId = 0
	var roomId: Long = 0
		private set
	var pkId: String = ""
		private set
	private var redCharmTotal = 0
	private var blueCharmTotal = 0
	private var hostExtraPrize = 0
	/**
	 * Keys are read as boxed Integer, and LinkedHashMap keeps the decoded entry order when the map
	 * is iterated or written back out.
	 */
	val redPlayerInfo: MutableMap<Int?, GuestTeamPkPlayerInfo> = LinkedHashMap()
	val bluePlayerInfo: MutableMap<Int?, GuestTeamPkPlayerInfo> = LinkedHashMap()
	var pkResult = 0
		private set
	var version = 0
		private set
	var redFansList: List<PkRoomFansInfo> = ArrayList()
		private set
	var blueFansList: List<PkRoomFansInfo> = ArrayList()
		private set
	private var createPkUid = 0
	/**
	 * Writes fields in exactly the order unmarshall reads them. out must have at least size()
	 * bytes remaining, or ByteBuffer throws BufferOverflowException partway through.
	 */
	override fun marshall(out: ByteBuffer): ByteBuffer {
		out.putInt(seqId)
		out.putLong(roomId)
		ProtoCodec.writeString(out, pkId)
		out.putInt(redCharmTotal)
		out.putInt(blueCharmTotal)
		out.putInt(hostExtraPrize)
		ProtoCodec.writeMap(out, redPlayerInfo, GuestTeamPkPlayerInfo::class.java)
		ProtoCodec.writeMap(out, bluePlayerInfo, GuestTeamPkPlayerInfo::class.java)
		out.putInt(pkResult)
		out.putInt(version)
		ProtoCodec.writeList(out, redFansList, PkRoomFansInfo::class.java)
		ProtoCodec.writeList(out, blueFansList, PkRoomFansInfo::class.java)
		out.putInt(createPkUid)
		return out
	}

	override fun seq(): Int = seqId

	override fun setSeq(seq: Int) {
		seqId = seq
	}

	/**
	 * Each fixed int counts 4 bytes and roomId counts 8. Strings, maps and lists take their
	 * encoded sizes from ProtoCodec, so the total tracks what marshall writes field for field.
	 */
	override fun size(): Int = (4 // int
		+ 8 // roomId
		+ ProtoCodec.stringSize(pkId)
		+ 4 // redCharmTotal
		+ 4 // blueCharmTotal
		+ 4 // hostExtraPrize
		+ ProtoCodec.mapSize(redPlayerInfo)
		+ ProtoCodec.mapSize(bluePlayerInfo)
		+ 4 // pkResult
		+ 4 // version
		+ ProtoCodec.listSize(redFansList)
		+ ProtoCodec.listSize(blueFansList)
		+ 4 // createPkUid
		)

	override fun toString(): String {
		return (" PSC_GuestTeamPkResultNotify{"
			+ "seqId=" + seqId
			+ ",roomId=" + roomId
			+ ",pkId=" + pkId
			+ ",redCharmTotal=" + redCharmTotal
			+ ",blueCharmTotal=" + blueCharmTotal
			+ ",hostExtraPrize=" + hostExtraPrize
			+ ",redPlayerInfo=" + redPlayerInfo
			+ ",bluePlayerInfo=" + bluePlayerInfo
			+ ",pkResult=" + pkResult
			+ ",version=" + version
			+ ",redFansList=" + redFansList
			+ ",blueFansList=" + blueFansList
			+ ",createPkUid=" + createPkUid
			+ "}")
	}

	/**
	 * A BufferUnderflowException from a truncated payload is rethrown as InvalidProtocolData.
	 * Fields assigned before the failure keep their new values, so a failed instance may be partly
	 * overwritten.
	 */
	@Throws(InvalidProtocolData::class)
	override fun unmarshall(inByteBuffer: ByteBuffer) {
		try {
			seqId = inByteBuffer.int
			roomId = inByteBuffer.long
			pkId = ProtoCodec.readString(inByteBuffer)
			redCharmTotal = inByteBuffer.int
			blueCharmTotal = inByteBuffer.int
			hostExtraPrize = inByteBuffer.int
			// The key class is the boxed java.lang.Integer, which matches the map's Int? key type.
			ProtoCodec.readMap(inByteBuffer, redPlayerInfo,
				Int::class.javaObjectType, GuestTeamPkPlayerInfo::class.java)
			ProtoCodec.readMap(inByteBuffer, bluePlayerInfo,
				Int::class.javaObjectType, GuestTeamPkPlayerInfo::class.java)
			pkResult = inByteBuffer.int
			version = inByteBuffer.int
			ProtoCodec.readList(inByteBuffer, redFansList, PkRoomFansInfo::class.java)
			ProtoCodec.readList(inByteBuffer, blueFansList, PkRoomFansInfo::class.java)
			createPkUid = inByteBuffer.int
		} catch (e: BufferUnderflowException) {
			throw InvalidProtocolData(e)
		}
	}

	override fun uri(): Int = URI

	companion object {
		const val URI: Int = 771055
	}
}
