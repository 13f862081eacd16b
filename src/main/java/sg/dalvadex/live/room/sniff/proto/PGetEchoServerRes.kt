/*
 * Carries the echo server reply: ping timing, a list of packed proxy endpoints and an optional
 * trailing ip, serialized in the order reqId, uid, pingInterval, maxPingTime, echoProxyInfo,
 * ipForMtr. unmarshall fills the fields from a received buffer. After that, isReady checks that
 * they are usable, and getEchoProxyInfoPairs unpacks each list entry into an ip string and a port.
 */
package sg.dalvadex.live.room.sniff.proto

import android.util.Pair

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.NetworkUtils
import sg.cymeza.voicechat.UnsignedInt
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PGetEchoServerRes : IProtocol {
    private var reqId = 0
    private var uid: Long = 0
    private var pingInterval = 0.toShort()
    private var maxPingTime = 0.toShort()
    private var echoProxyInfo: MutableList<Long> = ArrayList()
    private var ipForMtr = 0

    fun getPingInterval(): Short {
        return pingInterval
    }

    fun isReady(): Boolean {
        // Shorts are signed, so a zero or negative interval or time read from the wire makes this
        // false, as does an empty proxy list.
        return pingInterval > 0 && maxPingTime > 0 && !echoProxyInfo.isEmpty()
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(reqId)
        out.putLong(uid)
        out.putShort(pingInterval)
        out.putShort(maxPingTime)
        ProtoCodec.u(out, echoProxyInfo, Long::class.javaObjectType)
        out.putInt(ipForMtr)
        return out
    }

    override fun seq(): Int {
        return reqId
    }

    override fun setSeq(seq: Int) {
        reqId = seq
    }

    override fun size(): Int {
        // The fixed part is 20 bytes: reqId 4, uid 8, the two shorts at 2 each and ipForMtr 4.
        return ProtoCodec.y(echoProxyInfo) + 20
    }

    override fun toString(): String {
        return " PGetEchoServerRes{" +
                "reqId=" + UnsignedInt.toUnsignedString(reqId) +
                ",uid=" + uid +
                ",pingInterval=" + pingInterval +
                ",maxPingTime=" + maxPingTime +
                ",echoProxyInfo=" + echoProxyInfo +
                ",ipForMtr=" + UnsignedInt.toUnsignedString(ipForMtr) +
                '}'
    }

    fun wipeIpForMtr() {
        if (ipForMtr == 0) {
            return
        }
        try {
            NetworkUtils.bytesToIpString(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(ipForMtr).array())
        } catch (e: Throwable) {
        }
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            reqId = inByteBuffer.getInt()
            uid = inByteBuffer.getLong()
            pingInterval = inByteBuffer.getShort()
            maxPingTime = inByteBuffer.getShort()
            ProtoCodec.h(inByteBuffer, echoProxyInfo, Long::class.javaObjectType)
            // ipForMtr is optional at the end: a buffer that stops right after the list leaves it
            // at its prior value, which is 0 for a new object, while one to three leftover bytes
            // still underflow.
            if (inByteBuffer.hasRemaining()) {
                ipForMtr = inByteBuffer.getInt()
            }
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun getMaxPingTime(): Short {
        return maxPingTime
    }

    fun getEchoProxyInfoPairs(): List<Pair<String, Int>> {
        val list: MutableList<Pair<String, Int>> = ArrayList()
        var pair: Pair<String, Int>
        var ip: Long
        var port: Long
        // each entry carries the ip in its high 32 bits and the port in its low 16 bits
        for (info in echoProxyInfo) {
            ip = info
            port = ip and 0xffff
            // For example, the entry 0x0100007F00001F90 gives port 0x1F90 = 8080 and high
            // 0x0100007F, which the little-endian putInt lays out as bytes 7F 00 00 01 before
            // conversion.
            var high = ip shr 32
            val ipAddress = NetworkUtils.bytesToIpString(
                ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(high.toInt()).array()
            )
            // Because of the 0xffff mask, port.toInt always falls within 0..65535.
            pair = Pair(ipAddress, port.toInt())
            list.add(pair)
        }
        return list
    }

    companion object {
        private const val URI = 7624
    }
}
