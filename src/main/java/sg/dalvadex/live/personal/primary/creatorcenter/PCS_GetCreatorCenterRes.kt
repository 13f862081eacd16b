/*
 * Creator center reply laid out as three ints (seqId, resCode, entry) followed by url in
 * ProtoCodec's string format. unmarshall reads the fields in that same order, and size counts 12
 * bytes of ints plus ProtoCodec's size of url, so marshall, unmarshall and size must change
 * together. The fields are read-only outside the class.
 */
package sg.dalvadex.live.personal.primary.creatorcenter

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetCreatorCenterRes : IProtocol {
    companion object {
        private const val URI = 0x4E2C1D // 5123101
    }

    private var seqId = 0
    var resCode = 0
        private set
    var entry = 0
        private set
    var url = ""
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putInt(this.resCode)
        out.putInt(this.entry)
        ProtoCodec.writeString(out, this.url)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // 12 is the three 4-byte ints; the url's length comes from ProtoCodec.
        return 12 + ProtoCodec.sizeOf(this.url)
    }

    override fun toString(): String {
        return " PCS_GetCreatorCenterRes{seqId=" + this.seqId + "," +
                "resCode=" +
                this.resCode + "," +
                "entry=" +
                this.entry + "," +
                "url=" +
                this.url +
                "}"
    }

    override fun uri(): Int {
        return URI
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.int
            this.resCode = inByteBuffer.int
            this.entry = inByteBuffer.int
            // url is read last, so if it runs short, the ints above are already set when
            // InvalidProtocolData is thrown.
            this.url = ProtoCodec.readString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }
}
