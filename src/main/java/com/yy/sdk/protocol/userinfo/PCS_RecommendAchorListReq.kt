/*
 * Request message under URI 6173 that carries a sequence id, a country code and a string map.
 * marshall and unmarshall handle these three fields in the same order, and size must equal the
 * bytes marshall writes.
 */
package com.yy.sdk.protocol.userinfo

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_RecommendAchorListReq : IProtocol {

    var seqId: Int = 0

    var countryCode: String = ""
    val ext: MutableMap<String, String> = LinkedHashMap()

    override fun uri(): Int {
        return URI
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.b(out, countryCode)
        ProtoCodec.a(out, ext, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            countryCode = ProtoCodec.l(inByteBuffer)
            // Decoded pairs are added to the existing ext map rather than replacing it, so a
            // reused instance keeps its earlier entries unless their keys repeat.
            ProtoCodec.i(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun seq(): Int = seqId

    override fun size(): Int {
        // The 4 bytes are the seqId int that marshall writes first.
        var size = 4
        size += ProtoCodec.z(countryCode)
        size = ProtoCodec.x(ext) + size
        return size
    }

    override fun toString(): String {
        return " PCS_RecommendAchorListReq{seqId=$seqId,countryCode=$countryCode,ext=$ext}"
    }

    companion object {
        private const val URI = 6173
    }
}
