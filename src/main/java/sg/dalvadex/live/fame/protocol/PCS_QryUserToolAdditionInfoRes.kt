/*
 * Decodes the answer to the tool-info query: seqId and resCode first, then four lists in a fixed
 * order. The lists hold function tools, activity tools, label items and identity tags. marshall,
 * unmarshall and size must follow that same order, because the format has no field tags. Only
 * resCode and identityTags can be read from outside the class.
 */
package sg.dalvadex.live.fame.protocol

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryUserToolAdditionInfoRes : IProtocol {

  // fields
  private var resCode: Int = 0
  private var seqId: Int = 0
  /**
   * unmarshall hands these lists to ProtoCodec.readList, which fills the list objects that already
   * exist here.
   */
  private var functionToolArray: MutableList<UserToolAdditionInfo> = ArrayList()
  private var activityToolArray: MutableList<UserToolAdditionInfo> = ArrayList()
  private var labelItemArray: MutableList<UserLabelItemInfo> = ArrayList()
  private var identityTags: MutableList<UserToolAdditionInfo> = ArrayList()

  override fun marshall(out: ByteBuffer): ByteBuffer {
    // This response writes seqId before resCode, while the request writes appId before seqId.
    // unmarshall reads in this same order.
    out.putInt(seqId)
    out.putInt(resCode)
    ProtoCodec.writeList(out, functionToolArray, UserToolAdditionInfo::class.java)
    ProtoCodec.writeList(out, activityToolArray, UserToolAdditionInfo::class.java)
    ProtoCodec.writeList(out, labelItemArray, UserLabelItemInfo::class.java)
    ProtoCodec.writeList(out, identityTags, UserToolAdditionInfo::class.java)
    return out
  }

  override fun seq() = seqId

  override fun setSeq(seq: Int) {
    seqId = seq
  }

  override fun size(): Int {
    // The 8 bytes count the two ints; each list adds whatever ProtoCodec.sizeOfList reports for
    // its current contents.
    return 0 + 4 + 4 + ProtoCodec.sizeOfList(functionToolArray) + ProtoCodec.sizeOfList(activityToolArray) + ProtoCodec.sizeOfList(labelItemArray) + ProtoCodec.sizeOfList(identityTags)
  }

  override fun toString(): String {
    return StringBuilder()
      .append(" PCS_QryUserToolAdditionInfoRes{seqId=").append(seqId)
      .append(",resCode=").append(resCode)
      .append(",functionToolArray=").append(functionToolArray)
      .append(",activityToolArray=").append(activityToolArray)
      .append(",labelItemArray=").append(labelItemArray)
      .append(",identityTags=").append(identityTags)
      .append("}")
      .toString()
  }

  override fun unmarshall(inByteBuffer: ByteBuffer) {
    try {
      seqId = inByteBuffer.int
      resCode = inByteBuffer.int
      ProtoCodec.readList(inByteBuffer, functionToolArray, UserToolAdditionInfo::class.java)
      ProtoCodec.readList(inByteBuffer, activityToolArray, UserToolAdditionInfo::class.java)
      ProtoCodec.readList(inByteBuffer, labelItemArray, UserLabelItemInfo::class.java)
      ProtoCodec.readList(inByteBuffer, identityTags, UserToolAdditionInfo::class.java)
    } catch (e: BufferUnderflowException) {
      throw InvalidProtocolData(e)
    }
  }

  override fun uri() = URI

  fun getResCode() = resCode


  /**
   * This returns the backing list itself, so changes a caller makes also change this response.
   */
  fun getIdentityTags(): MutableList<UserToolAdditionInfo> {
    return identityTags
  }

  companion object {
    private const val URI = 293101
  }
}
