/*
 * Response message under URI 6429 with a sequence id, a result code, a list of user ids and a
 * string map, written and read in that order. Outside this class, resCode can only be read, and
 * only unmarshall changes it.
 */
package com.yy.sdk.protocol.userinfo

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_RecommendAchorListRes : IProtocol {
    private var ext: MutableMap<String, String> = LinkedHashMap()
    val uids: MutableList<Int> = ArrayList()
    var resCode: Int = 0
        private set

    private var seqId: Int = 0

    override fun uri(): Int {
        return URI
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        // Int::class.javaObjectType is the boxed java.lang.Integer class, which matches the boxed
        // elements held in uids.
        ProtoCodec.u(out, uids, Int::class.javaObjectType)
        ProtoCodec.a(out, ext, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            // Decoded ids are appended to uids without clearing it, so a reused instance keeps its
            // earlier ids.
            ProtoCodec.h(inByteBuffer, uids, Int::class.javaObjectType)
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
        // The 8 bytes are the seqId and resCode ints that marshall writes before the list and the
        // map.
        var size = 8
        size += ProtoCodec.y(uids)
        size = ProtoCodec.x(ext) + size
        return size
    }

    override fun toString(): String {
        val seqIdV = this.seqId
        val resCodeV = this.resCode
        val uidsV = this.uids
        val extV = this.ext
        return "${" PCS_RecommendAchorListRes{seqId=" + seqIdV + ",resCode=" + resCodeV + ",uids=" + uidsV + ",ext=" + extV + "}"}"
    }

    companion object {
        private const val URI = 6429
    }
}
