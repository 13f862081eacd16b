/*
 * Response message decoded from a ByteBuffer in a fixed order: seqId, resCode, clientIp, a
 * ProtoCodec-encoded country code, then asn. marshall, unmarshall and size must all follow this
 * same layout. After unmarshall, the getters expose the decoded values to callers.
 */
package sg.cymeza.voicechat.titan.clientipinfo.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetClientIpInfoRes : IProtocol {
    companion object {
        const val URI = 37529
    }

    private var seqId = 0
    /**
     * Stays -1 until unmarshall fills it from the buffer.
     */
    private var resCode = -1
    private var clientIp = 0
    private var countryCode = ""
    private var asn = 0

    override fun marshall(buffer: ByteBuffer): ByteBuffer {
        buffer.putInt(seqId)
        buffer.putInt(resCode)
        buffer.putInt(clientIp)
        ProtoCodec.marshallString(buffer, countryCode)
        buffer.putInt(asn)
        return buffer
    }

    override fun unmarshall(buffer: ByteBuffer) {
        try {
            seqId = buffer.int
            resCode = buffer.int
            clientIp = buffer.int
            // A null string from ProtoCodec becomes "", so getCountryCode never returns null.
            countryCode = ProtoCodec.unmarshallString(buffer) ?: ""
            asn = buffer.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        } catch (e: InvalidProtocolData) {
            throw e
        }
    }

    override fun uri(): Int = URI

    /**
     * Four fixed ints give 16 bytes, and ProtoCodec adds the encoded size of the country code. For
     * example, the total is 16 plus calcStringSize("") when the code is empty.
     */
    override fun size(): Int =
        4 + // seqId
        4 + // resCode
        4 + // clientIp
        ProtoCodec.calcStringSize(countryCode) +
        4   // asn

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    fun getResCode(): Int = resCode

    fun getClientIp(): Int = clientIp

    fun getCountryCode(): String = countryCode

    fun getAsn(): Int = asn

    override fun toString() =
        "PCS_GetClientIpInfoRes" +
                "(seqId=$seqId" +
                ", resCode=$resCode" +
                ", clientIp=$clientIp" +
                ", countryCode='$countryCode'" +
                ", asn=$asn)"
}
