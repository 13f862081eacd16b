/*
 * Defines a response with two ints, then a list of ints and a string-to-string map, all encoded by
 * ProtoCodec. marshall and unmarshall both handle seqId first and rescode second, so the two
 * methods stay symmetric. size adds 8 bytes for the two ints to ProtoCodec's sizes for the list
 * and the map. A decode that runs out of bytes surfaces as InvalidProtocolData.
 */
package sg.dalvadex.live.gift.props.version

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetSupportBackPackTypesRes : IProtocol {
    private var rescode = 0
    private var seqId = 0
    private var supportBackpackTypes: MutableList<Int> = ArrayList()
    private var others: MutableMap<String, String> = LinkedHashMap()
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(rescode)
        // Int::class.javaObjectType passes the boxed Integer class, which suits the List<Int>
        // element type.
        ProtoCodec.marshallList(out, supportBackpackTypes, Int::class.javaObjectType)
        ProtoCodec.marshallMap(out, others, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // For example, with an empty list and an empty map this is 8 plus whatever ProtoCodec
        // reports for two empty collections.
        return 8 + ProtoCodec.sizeOfList(supportBackpackTypes) + ProtoCodec.sizeOfMap(others)
    }

    override fun toString(): String {
        return (" PCS_GetBackPackClientVersionRes{" + "seqId=" + seqId
                + ",rescode=" + rescode + ",supportBackpackTypes=" + supportBackpackTypes + ",others=" + others + "}")
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            rescode = inByteBuffer.int
            // The decoded entries go into the existing list and map instances, and these fields
            // are never reassigned.
            ProtoCodec.unmarshallList(inByteBuffer, supportBackpackTypes, Int::class.javaObjectType)
            ProtoCodec.unmarshallMap(inByteBuffer, others, String::class.java, String::class.java)

        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * This returns the backing list itself behind a read-only type, so later unmarshall calls are
     * visible through it.
     */
    fun getSupportBackpackTypes(): List<Int> {
        return supportBackpackTypes
    }

    /**
     * This exposes the raw rescode from the response.
     */
    val rescDesc: Int
        get() = rescode

    companion object {
        private const val URI = 330477
    }
}
