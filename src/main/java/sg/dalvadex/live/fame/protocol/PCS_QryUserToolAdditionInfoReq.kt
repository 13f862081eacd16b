/*
 * Builds the request that carries a uid as a fixed 16-byte record: appId, then seqId, then uid.
 * marshall and unmarshall use the same order, and the network layer matches the answer to this
 * request through seq and setSeq.
 */
package sg.dalvadex.live.fame.protocol

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryUserToolAdditionInfoReq : IProtocol {

  // fields
  private var appId: Int = 0
  private var seqId: Int = 0
  var uid: Long = 0L

  override fun marshall(out: ByteBuffer): ByteBuffer {
    out.putInt(appId)
    out.putInt(seqId)
    out.putLong(uid)
    return out
  }

  override fun seq() = seqId

  override fun setSeq(seq: Int) {
    seqId = seq
  }

  override fun size(): Int {
    // The total is 4 + 4 + 8 = 16 and must stay equal to what marshall writes.
    return 0 + 4 + 4 + 8
  }

  override fun toString(): String {
    return StringBuilder()
      .append(" PCS_QryUserToolAdditionInfoReq{appId=").append(appId)
      .append(",seqId=").append(seqId)
      .append(",uid=").append(uid)
      .append("}")
      .toString()
  }

  /**
   * A buffer shorter than 16 bytes raises BufferUnderflowException, which is rethrown as
   * InvalidProtocolData so callers handle a single error type.
   */
  override fun unmarshall(inByteBuffer: ByteBuffer) {
    try {
      appId = inByteBuffer.int
      seqId = inByteBuffer.int
      uid = inByteBuffer.long
    } catch (e: BufferUnderflowException) {
      throw InvalidProtocolData(e)
    }
  }

  override fun uri() = URI

  companion object {
    private const val URI = 292845
  }
}
