/*
 * Response carrying a status code and the details of one gift: id, price, image address and count.
 * unmarshall reads the fields in the same fixed order that marshall writes them, and the public
 * getters expose every field except seqId, which seq returns. A field read out of order would
 * shift every later value, so marshall, unmarshall and size must change together.
 */
package sg.dalvadex.live.protocol.gift

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetFollowGiftIdRes : IProtocol {
    companion object {
        private const val URI = 348909
    }

    private var seqId: Int = 0
    private var resCode: Int = 0
    private var giftId: Long = 0
    private var price: Int = 0
    private var imgUrl: String = ""
    private var count: Int = 0

    override fun uri(): Int = URI

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putInt(this.resCode)
        out.putLong(this.giftId)
        out.putInt(this.price)
        // imgUrl is the only field whose length varies, and ProtoCodec encodes it, so size must
        // use the matching ProtoCodec.calcStringSize.
        ProtoCodec.marshallString(out, this.imgUrl)
        out.putInt(this.count)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            this.resCode = inByteBuffer.getInt()
            this.giftId = inByteBuffer.getLong()
            this.price = inByteBuffer.getInt()
            this.imgUrl = ProtoCodec.unmarshallString(inByteBuffer)
            this.count = inByteBuffer.getInt()
        } catch (th: BufferUnderflowException) {
            throw InvalidProtocolData(th)
        }
    }

    /**
     * The fixed part is seqId 4 + resCode 4 + giftId 8 + price 4 + count 4 = 24 bytes, plus
     * whatever ProtoCodec counts for imgUrl.
     */
    override fun size(): Int = ProtoCodec.calcStringSize(this.imgUrl) + 24

    fun getResCode(): Int = resCode

    fun getGiftId(): Long = giftId

    fun getPrice(): Int = price

    fun getImgUrl(): String = imgUrl

    fun getCount(): Int = count

    override fun toString(): String {
        val builder = StringBuilder(" PCS_GetFollowGiftIdRes{")
        builder.append("seqId=").append(this.seqId).append(",")
        builder.append("resCode=").append(this.resCode).append(",")
        builder.append("giftId=").append(this.giftId).append(",")
        builder.append("price=").append(this.price).append(",")
        builder.append("imgUrl=").append(this.imgUrl).append(",")
        builder.append("count=").append(this.count)
        builder.append("}")
        return builder.toString()
    }
}
