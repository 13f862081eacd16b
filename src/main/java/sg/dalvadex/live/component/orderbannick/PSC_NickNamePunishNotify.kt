/*
 * Carries the room broadcast of a user's nickname after a penalty. marshall writes seqId, uid and
 * then the nickname through ProtoCodec, and unmarshall reads them back in that same order. size()
 * has to match what marshall writes, so it adds the two ints to ProtoCodec's size for the string.
 */
package sg.dalvadex.live.component.orderbannick

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 房间内收到，管理员针对不规范昵称进行处罚后，广播给房间内成员昵称修改的消息
 */
internal class PSC_NickNamePunishNotify : IProtocol {
  private var seqId = 0
  private var uid = 0
  private var newNickName = ""

  override fun seq(): Int {
    return seqId
  }

  override fun setSeq(seqId: Int) {
    this.seqId = seqId
  }

  // 打包
  override fun marshall(out: ByteBuffer): ByteBuffer {
    // The field order here must stay the same as in unmarshall, or uid and the nickname are read
    // from the wrong bytes.
    out.putInt(seqId)
    out.putInt(uid)
    ProtoCodec.putString(out, newNickName)
    return out
  }

  override fun uri(): Int {
    return URI // 返回该协议的URI
  }

  override fun unmarshall(inByteBuffer: ByteBuffer) {
    try {
      seqId = inByteBuffer.int
      uid = inByteBuffer.int
      newNickName = ProtoCodec.getString(inByteBuffer)
    } catch (e: BufferUnderflowException) {
      throw InvalidProtocolData(e)
    }
  }

  override fun size(): Int {
    return 8 + ProtoCodec.calcStringSize(newNickName) // 8 = 4 + 4 表示占位、除了变长类型，其余都是编码后是4个字节
  }

  override fun toString(): String {
    return " PSC_NickNamePunishNotify{" +
        "seqId=" + seqId +
        ",uid=" + uid +
        ",newNickName=" + newNickName +
        "}"
  }

  companion object {
    /**
     * Returned by uri() to tell this message apart from other protocols.
     */
    const val URI = 4740381
  }
}
