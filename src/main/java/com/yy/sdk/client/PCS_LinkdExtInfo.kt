/*
 * Holds a sequence id, an app id and an ordered map from string keys to inner string maps, and
 * moves them through a ByteBuffer under URI 36505. marshall writes the fields in a fixed order,
 * unmarshall reads them back in that same order, and size reports the byte count marshall needs.
 */
package com.yy.sdk.client

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_LinkdExtInfo : IProtocol {
    private var appId = 0
    /**
     * LinkedHashMap keeps insertion order, so marshall writes the entries in the order they were
     * added.
     */
    val extInfo: MutableMap<String, Map<String, String>> = LinkedHashMap()
    private var seqId = 0

    override fun uri(): Int {
        return URI
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putInt(this.appId)
        out.putInt(this.extInfo.size)
        for (entry in this.extInfo.entries) {
            val key = entry.key
            val value = entry.value
            ProtoCodec.b(out, key)
            ProtoCodec.a(out, value, String::class.java)
        }
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            this.appId = inByteBuffer.getInt()
            // A zero or negative count reads no entries. Decoded entries are added to the existing
            // map, and a repeated key replaces the earlier inner map.
            val size = inByteBuffer.getInt()
            for (i in 0 until size) {
                val key = ProtoCodec.l(inByteBuffer)
                val hashMap = HashMap<String, String>()
                ProtoCodec.i(inByteBuffer, hashMap, String::class.java, String::class.java)
                this.extInfo[key!!] = hashMap
            }
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun size(): Int {
        var size = 4
        for (entry in this.extInfo.entries) {
            val key = entry.key
            val value = entry.value
            size = ProtoCodec.x(value) + (size + ProtoCodec.z(key))
        }
        // The starting 4 counts the entry-count int and this 8 covers seqId and appId, so an empty
        // map gives 12: the three ints that marshall writes.
        return size + 8
    }

    override fun toString(): String {
        return " PCS_LinkdExtInfo{seqId=${this.seqId},appId=${this.appId},extInfo=${this.extInfo}}"
    }

    companion object {
        private const val URI = 36505
    }
}
