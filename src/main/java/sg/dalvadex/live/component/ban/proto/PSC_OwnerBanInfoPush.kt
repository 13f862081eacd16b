/*
 * Carries a server-sent list of OwnerBanInfo entries with only a sequence id in front of it and no
 * result code. unmarshall reads seqId and then the list, marshall writes them in the same order,
 * and getBanInfo exposes the decoded list. Its layout is the response layout minus the rescode
 * int, so its size is four bytes smaller for the same list.
 */
package sg.dalvadex.live.component.ban.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.component.ban.OwnerBanInfo

class PSC_OwnerBanInfoPush : IProtocol {
    private var seqId: Int = 0

    private var banInfo: List<OwnerBanInfo> = ArrayList()

    /**
     * 获取 URI
     *
     * @return URI
     */
    override fun uri(): Int {
        return URI
    }

    /**
     * 设置 seq
     *
     * @param seqId seq
     */
    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * 获取 seq
     *
     * @return seq
     */
    override fun seq(): Int {
        return seqId
    }

    /**
     * 封装本协议.
     *
     * @param out 封装目的
     * @return 封装完成后的缓存
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.run {
            this.putInt(seqId)
            ProtoCodec.marshall(this, banInfo, OwnerBanInfo::class.java)
        }
        return out
    }

    /**
     * 解封装本协议.
     *
     * @param inByteBuffer 解封装源
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        inByteBuffer.run {
            try {
                // Only one int comes before the list, so a buffer holding fewer than four bytes
                // fails here and becomes InvalidProtocolData.
                seqId = this.getInt()
                ProtoCodec.unMarshall(this, banInfo, OwnerBanInfo::class.java)
            } catch (e: BufferUnderflowException) {
                throw InvalidProtocolData(e)
            }
        }
    }

    /**
     * 获取自身封装的序列化后占用的bytes
     *
     * @return 协议占用的bytes
     */
    override fun size(): Int {
        // The four bytes are for seqId alone. For a list that encodes to n bytes, size returns n +
        // 4.
        return ProtoCodec.calcMarshallSize(banInfo) + 4
    }

    override fun toString(): String {
        return " PSC_OwnerBanInfoPush{seqId=${seqId},banInfo=${banInfo}}"
    }

    fun getBanInfo(): List<OwnerBanInfo> {
        return banInfo
    }

    companion object {
        /**
         * Unlike the URI constants in the request and response classes, this one is public, so
         * other code can read it through the companion without an instance.
         */
        const val URI = 2488201
    }
}
