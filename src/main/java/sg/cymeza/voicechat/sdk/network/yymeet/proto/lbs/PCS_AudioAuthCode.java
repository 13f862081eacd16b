/*
 * Encodes a body with appId and appSecret strings, a telNo long and seqId. marshall and size share
 * that layout. unmarshall throws UnsupportedOperationException, so the object can only be written.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_AudioAuthCode implements IProtocol {

  public static final int URI = 780801;
  public String appId;
  public String appSecret;
  public long telNo;
  public int seqId;

  @Override
  public final int uri() {
    return URI;
  }

  @Override
  public final void unmarshall(ByteBuffer data) {
    throw new UnsupportedOperationException();
  }

  /**
   * Unlike most bodies in this package, seqId is written last, after the 8-byte telNo.
   */
  @Override
  public final ByteBuffer marshall(ByteBuffer data) {
    ProtoCodec.putString(data, appId);
    ProtoCodec.putString(data, appSecret);
    data.putLong(telNo);
    data.putInt(seqId);
    return data;
  }

  @Override
  public final int seq() {
    return seqId;
  }

  @Override
  public final void setSeq(int seq) {
    this.seqId = seq;
  }

  @Override
  public final int size() {
    // The fixed part is 8 + 4 = 12 bytes, plus the two encoded strings.
    int size = 0;
    size += ProtoCodec.stringSize(appId);
    size += ProtoCodec.stringSize(appSecret);
    size += 8;
    size += 4;
    return size;
  }

  @Override
  public final String toString() {
    return "appId=" + appId + "appSecret" + appSecret + ", telNo=" + telNo +
        ", seqId=" + seqId;
  }

}
