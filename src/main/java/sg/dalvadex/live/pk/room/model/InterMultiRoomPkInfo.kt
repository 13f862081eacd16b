/*
 * Holds a multi-room pk's players and result fields and converts them to and from a ByteBuffer.
 * The players list is read first with IMRPKPlayer as its element type, then the fixed-width
 * fields, then the ext map. marshall writes them in the same order, and size must stay in step
 * with both. red and getOwnerUid expose two of the decoded fields.
 */
package sg.dalvadex.live.pk.room.model

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class InterMultiRoomPkInfo : Marshallable {
    private var players = mutableListOf<IMRPKPlayer>()
    private var pkResult = 0
    private var totalCharm = 0L
    private var isRunAway = 0.toByte()
    private var isRed = 0.toByte()
    private var ownerUid = 0
    private var ext = linkedMapOf<String, String>()

    @Throws(InvalidProtocolData::class)
    @Override
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A short buffer at any read below, including the fixed fields after the list, is rethrown
        // as InvalidProtocolData.
        try {
            ProtoCodec.readList(inByteBuffer, players, IMRPKPlayer::class.java)
            pkResult = inByteBuffer.getInt()
            totalCharm = inByteBuffer.getLong()
            isRunAway = inByteBuffer.get()
            isRed = inByteBuffer.get()
            ownerUid = inByteBuffer.getInt()
            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)
            return
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    /**
     * Returns the raw byte as decoded; nothing here limits it to 0 or 1.
     */
    val red: Byte
        get() = isRed


    @Override
    override fun marshall(out: ByteBuffer): ByteBuffer {
        ProtoCodec.writeList(out, players, IMRPKPlayer::class.java)
        out.putInt(pkResult)
        out.putLong(totalCharm)
        out.put(isRunAway)
        out.put(isRed)
        out.putInt(ownerUid)
        ProtoCodec.writeMap(out, ext, String::class.java)
        return out
    }

    @Override
    override fun size(): Int {
        // 18 is pkResult (4) + totalCharm (8) + isRunAway and isRed (1 each) + ownerUid (4).
        return 18 + ProtoCodec.listSize(players) + ProtoCodec.mapSize(ext)
    }

    override fun toString(): String {
        return (" InterMultiRoomPkInfo{" + "players=" + players + ",pkResult=" + pkResult + ",totalCharm=" + totalCharm + ",isRunAway=" + isRunAway + ",isRed=" + isRed +
            ",ownerUid=" + ownerUid + ",ext=" + ext +

            "}")
    }

    fun getOwnerUid(): Int {
        return ownerUid
    }
}
