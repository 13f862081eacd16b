/*
 * Request message laid out as two Int fields, seqId and state, followed by the string maps option
 * and whisper. marshall and unmarshall use that same order, and size adds 8 bytes for the two Ints
 * to the maps' share. seqId is set through setSeq and state through setState, while the maps are
 * public and filled in directly.
 */
package sg.dalvadex.live.match.eye.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PKMatchHostNotifyReq : IProtocol {
    private var seqId: Int = 0
    var option: MutableMap<String, String> = mutableMapOf()
    private var state: Int = 0
    var whisper: MutableMap<String, String> = mutableMapOf()


    override fun seq(): Int {
        return this.seqId
    }

    override fun uri(): Int {
        return URI
    }

    override fun size(): Int {
        var size = 0
        // 4 bytes each for the seqId and state Ints, which marshall writes first.
        size += 8 //seqId|state
        size += ProtoCodec.x(this.option)
        size += ProtoCodec.x(this.whisper)
        return size
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putInt(this.state)
        ProtoCodec.a(out, this.option, String::class.java)
        ProtoCodec.a(out, this.whisper, String::class.java)
        return out
    }

    /**
     * A buffer that runs short is rethrown as InvalidProtocolData, and fields read before the
     * underflow keep their new values. The map fields are not reassigned; the existing instances
     * are passed in.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            this.state = inByteBuffer.getInt()
            ProtoCodec.i(
                inByteBuffer, option, String::class.java, String::class.java
            )
            ProtoCodec.i(
                inByteBuffer, whisper, String::class.java, String::class.java
            )
        } catch (iue: BufferUnderflowException) {
            throw InvalidProtocolData(iue)
        }
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }


    override fun toString(): String {
        return (" PCS_PKMatchHostNotifyReq{" + "seqId=" + this.seqId + ",state=" + this.state
                + ",option=" + this.option + ",whisper=" + this.whisper + '}')
    }

    fun setState(state: Int) {
        this.state = state;
    }

    companion object {
        private const val URI: Int = 1604125
    }
}
