/*
 * Holds a reply with a sequence id, a result code and a list of PkRoomFansInfo entries. unmarshall
 * reads the two Ints and then passes the buffer to ProtoCodec to fill fansList. marshall writes
 * the same three parts in that order. size() adds 8 fixed bytes to ProtoCodec's size for the list.
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.protocol.vs.PkRoomFansInfo

class PCS_GuestTeamPkFansListRes : IProtocol {
    private var seqId: Int = 0
    private var resCode: Int = 0
    private var fansList: MutableList<PkRoomFansInfo> = mutableListOf()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.marshallList(out, fansList, PkRoomFansInfo::class.java)

        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
       // The 8 covers seqId and resCode. The list's share comes from ProtoCodec.listSize, so it
       // follows what marshallList writes.
       return 8 + ProtoCodec.listSize(fansList)
    }

    override fun toString(): String {
        return " PCS_GuestTeamPkFansListRes{" +
                "seqId=" + seqId +
                ",resCode=" + resCode +
                ",fansList=" + fansList + "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            // Entries go into the existing fansList object that is passed in, not into a newly
            // created list.
            ProtoCodec.unmarshallList(inByteBuffer, fansList, PkRoomFansInfo::class.java)
        } catch (exception: BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri(): Int {
       return URI
    }

    fun getResCode(): Int {
        return resCode
    }

    /**
     * Returns the same list object that unmarshall fills, typed as a read-only List.
     */
    fun getFansList(): List<PkRoomFansInfo> {
        return fansList
    }

    companion object {
        private const val URI: Int = 774383
    }
}
