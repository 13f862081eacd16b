/*
 * Carries appid, seqid and deviceId in both directions. marshall writes two ints and then a
 * string, unmarshall reads them back in the same order, and size counts 4 + 4 bytes plus the
 * encoded string. Because encoding and decoding are symmetric, a change to one must be made to the
 * other and to size.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CheckOneKeyRegStatus implements IProtocol {

  public static final int URI = 1067521;
  /**
   * don't change, used in marshal
   */
  public int appid;
  /**
   * don't change, used in marshal
   */
  public int seqid;
  /**
   * don't change, used in marshal
   */
  public String deviceId;

  @Override
  public final int uri() {
    return URI;
  }

  @Override
  public final void unmarshall(ByteBuffer data) {
    // Underflow from a short body becomes InvalidProtocolData. Fields read before the failure keep
    // their new values.
    try {
      appid = data.getInt();
      seqid = data.getInt();
      deviceId = ProtoCodec.getString(data);
    } catch (BufferUnderflowException bufferUnderflowException) {
      throw new InvalidProtocolData(bufferUnderflowException);
    }
  }

  @Override
  public final ByteBuffer marshall(ByteBuffer data) {
    data.putInt(this.appid);
    data.putInt(this.seqid);
    ProtoCodec.putString(data, this.deviceId);
    return data;
  }

  @Override
  public final int seq() {
    return this.seqid;
  }

  @Override
  public final void setSeq(int seq) {
    this.seqid = seq;
  }

  @Override
  public final int size() {
    // Two 4-byte ints plus the encoded deviceId, matching the three writes in marshall.
    return 4 + 4
        + ProtoCodec.stringSize(deviceId);
  }

  @Override
  public final String toString() {

    // Output looks like PCS_CheckOneKeyRegStatus{appid=1, seqid=2, deviceId='abc'}. A null
    // deviceId prints as 'null'.
    StringBuffer stringBuffer = new StringBuffer("PCS_CheckOneKeyRegStatus{");
    stringBuffer.append("appid=").append(appid);
    stringBuffer.append(", seqid=").append(seqid);
    stringBuffer.append(", deviceId='").append(deviceId).append("'}");

    return stringBuffer.toString();
  }
}
