/*
 * Decodes the reply to a device-id login. It reads resCode, timestamp, appId, uid, clientIp, a
 * cookie byte array and a CImLinkdInfo list, then an optional seqId at the very end. The wire
 * order differs from the field order, with seqId last rather than first. Underflow becomes
 * InvalidProtocolData; marshall returns null and size returns 0, so the object is only decoded.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_DeviceIdLoginRes implements IProtocol {

  public static final int URI = 1057281;

  /**
   * don't change, used in unmarshal
   */
  public int seqId;

  /**
   * don't change, used in unmarshal
   */
  public int resCode;

  /**
   * don't change, used in unmarshal
   */
  public int timestamp;

  /**
   * don't change, used in unmarshal
   */
  public int appId;
  /**
   * don't change, used in unmarshal
   */
  public int uid;
  /**
   * don't change, used in unmarshal
   */
  public int clientIp;
  /**
   * don't change, used in unmarshal
   */
  public byte[] cookie;

  public List<CImLinkdInfo> linkds = new ArrayList<>();


  @Override
  public final int uri() {
    return URI;
  }

  @Override
  public final void unmarshall(ByteBuffer data) {
    try {
      resCode = data.getInt();
      timestamp = data.getInt();
      appId = data.getInt();
      uid = data.getInt();
      clientIp = data.getInt();
      cookie = ProtoCodec.getBytes(data);
      // Fills the list created with the object rather than assigning a new one.
      ProtoCodec.unmarshallList(data, linkds, CImLinkdInfo.class);
      // If the body ends right after the linkd list, seqId keeps its prior value: 0, or whatever
      // setSeq stored. If only 1 to 3 bytes remain, getInt underflows and the whole decode fails
      // as InvalidProtocolData.
      if (data.remaining() > 0) {
        seqId = data.getInt();
      }
    } catch (BufferUnderflowException e) {
      throw new InvalidProtocolData(e);
    }
  }

  @Override
  public final ByteBuffer marshall(ByteBuffer data) {
    return null;
  }

  @Override
  public final int seq() {
    return this.seqId;
  }

  @Override
  public final void setSeq(int seq) {
    this.seqId = seq;
  }

  @Override
  public final int size() {
    return 0;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("seqId=" + seqId);
    builder.append(", resCode=" + resCode);
    builder.append(", timestamp=" + timestamp);
    builder.append(", appId=" + appId);
    // uid is masked to unsigned, so -1 prints as 4294967295. clientIp prints as a raw int, and the
    // cookie concatenation prints the array's default text rather than its bytes.
    builder.append(", uid=" + (0xffFFffFFL & uid));
    builder.append(", clientIp=" + clientIp);
    builder.append(", cookie=" + cookie);
    for (CImLinkdInfo linkd : linkds) {
      builder.append(", linkd=").append(linkd.toString());
    }
    return builder.toString();
  }
}
