/*
 * Holds a request's sequence number, user id, an int-encoded ip and a cc string, and writes or
 * reads them in one fixed field order: reqId, uid, ip, then cc through ProtoCodec. The setters
 * fill the fields before marshall, unmarshall reads them back in the same order, and size must
 * match what marshall writes.
 */
package sg.dalvadex.live.room.sniff.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PGetEchoServer : IProtocol {
    private var reqId = 0
    private var uid: Long = 0
    private var ip = 0
    private var cc: String? = ""

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(reqId)
        out.putLong(uid)
        out.putInt(ip)
        ProtoCodec.b(out, cc)
        return out
    }

    override fun seq(): Int {
        return reqId
    }

    override fun setSeq(seq: Int) {
        reqId = seq
    }

    override fun size(): Int {
        // The fixed part is 16 bytes: reqId 4, uid 8 and ip 4.
        return ProtoCodec.z(cc) + 16
    }

    override fun toString(): String {
        return " PGetEchoServer{" +
                "reqId=" + reqId +
                ",uid=" + uid +
                ",ip=" + ip +
                ",cc=" + cc +
                '}'
    }

    fun setUid(uid: Long) {
        this.uid = uid
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            reqId = inByteBuffer.getInt()
            uid = inByteBuffer.getLong()
            ip = inByteBuffer.getInt()
            cc = ProtoCodec.l(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            // A buffer that ends early is reported as InvalidProtocolData instead of the raw
            // underflow.
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun setIp(ip: Int) {
        this.ip = ip
    }

    fun setCc(cc: String?) {
        this.cc = cc
    }

    companion object {
        private const val URI = 7368
    }
}
