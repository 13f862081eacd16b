/*
 * Decodes the reply to an account activation. unmarshall reads resCode, seqId, appId, deviceId,
 * timestamp, clientIp, uid, the cookie bytes and a CImLinkdInfo list, in that fixed order, and
 * turns buffer underflow into InvalidProtocolData. It shares its leading layout with the
 * visitor-activation reply but stops after the linkd list. marshall returns null and size returns
 * 0, so the object is only decoded.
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

public class PCS_ActiveAccountRes implements IProtocol {

  public static final int URI = 1056769;

  /**
   * don't change, used in unmarshal
   */
  public int resCode;
  /**
   * don't change, used in unmarshal
   */
  public int seqId;
  /**
   * don't change, used in unmarshal
   */
  public int appId;
  /**
   * don't change, used in unmarshal
   */
  public String deviceId;
  /**
   * don't change, used in unmarshal
   */
  public int timestamp;
  /**
   * don't change, used in unmarshal
   */
  public int clientIp;
  /**
   * don't change, used in unmarshal
   */
  public int uid;
  /**
   * don't change, used in unmarshal
   */
  public byte[] cookie;
  /**
   * don't change, used in unmarshal
   */
  public List<CImLinkdInfo> linkds = new ArrayList<>();


  @Override
  public final int uri() {
    return URI;
  }

  @Override
  public final void unmarshall(ByteBuffer data) {
    // A body cut short at any step aborts the decode. Fields read before that point keep their new
    // values.
    try {
      resCode = data.getInt();
      seqId = data.getInt();
      appId = data.getInt();
      deviceId = ProtoCodec.getString(data);
      timestamp = data.getInt();
      clientIp = data.getInt();
      uid = data.getInt();
      cookie = ProtoCodec.getBytes(data);
      // Fills the list created with the object rather than assigning a new one.
      ProtoCodec.unmarshallList(data, linkds, CImLinkdInfo.class);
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
    // Reports 0 because marshall writes no bytes.
    return 0;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("resCode=" + resCode);
    builder.append(", seqId=" + seqId);
    builder.append(", appId=" + appId);
    builder.append(", deviceId=" + deviceId);
    builder.append(", timestamp=" + timestamp);
    // clientIp and uid print here as raw signed ints, not as an address or an unsigned value.
    builder.append(", clientIp=" + clientIp);
    builder.append(", uid=" + uid);
    // Concatenating a byte array prints Java's default array text (type and hash code), not its
    // contents or length.
    builder.append(", cookie=" + cookie);

    builder.append(", linkds=");
    for (CImLinkdInfo linkd : linkds) {
      builder.append(", linkd=").append(linkd.toString());
    }
    return builder.toString();
  }
}
