/*
 * Holds the server's reply to the owner ban-info request: a sequence id, a result code and a list
 * of OwnerBanInfo entries. unmarshall fills these from a buffer in the order seqId, rescode, list,
 * and callers then read them through getRescode and getBanInfo. marshall writes the same order
 * back. size() adds a fixed eight bytes to the list's encoded size, so a new field must be added
 * to marshall, unmarshall and size together.
 */
package sg.dalvadex.live.component.ban.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.component.ban.OwnerBanInfo

class PCS_GetOwnerBanInfoRes : IProtocol {
    private var seqId: Int = 0

    private var rescode: Int = 0

    private var banInfo: List<OwnerBanInfo>  = ArrayList()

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
            this.putInt(rescode)
            // ProtoCodec is given OwnerBanInfo's class as the element type of the list.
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
                seqId = this.getInt()
                rescode = this.getInt()
                // The list is read only after both ints. A buffer shorter than those eight header
                // bytes fails on getInt and is rethrown below as InvalidProtocolData.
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
        // The eight bytes cover the two ints, seqId and rescode. For example, if the list encodes
        // to n bytes, size returns n + 8.
        return ProtoCodec.calcMarshallSize(banInfo) + 8
    }

    override fun toString(): String {
        return " PCS_GetOwnerBanInfoRes{seqId=${seqId},rescode=${rescode},banInfo=${banInfo}}"
    }

    fun getRescode(): Int {
        return rescode
    }

    fun getBanInfo(): List<OwnerBanInfo> {
        return banInfo
    }

    companion object {
        private const val URI = 2487945
    }
}
