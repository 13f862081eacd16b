/*
 * Mirrors the status-check body with a trailing resCode: marshall and unmarshall both use the
 * order appid, seqid, deviceId, resCode. size adds 4 + 4 + the encoded string + 4. Unlike most
 * replies here it can also be written, so encode, decode and size have to stay in step. Underflow
 * while reading is rethrown as InvalidProtocolData.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CheckOneKeyRegStatusRes implements IProtocol {

  public static final int URI = 1067777;
  /**
   * don't change, used in unmarshal
   */
  public int appid;
  /**
   * don't change, used in unmarshal
   */
  public int seqid;
  /**
   * don't change, used in unmarshal
   */
  public String deviceId;
  /**
   * don't change, used in unmarshal
   */
  public int resCode;

  @Override
  public final int uri() {
    return URI;
  }

  @Override
  public final void unmarshall(ByteBuffer data) {
    try {
      appid = data.getInt();
      seqid = data.getInt();
      deviceId = ProtoCodec.getString(data);
      // resCode follows the string, so a body that ends inside or just after deviceId fails here
      // with underflow.
      resCode = data.getInt();
    } catch (BufferUnderflowException bufferUnderflowException) {
      throw new InvalidProtocolData(bufferUnderflowException);
    }
  }

  @Override
  public final ByteBuffer marshall(ByteBuffer data) {
    data.putInt(appid);
    data.putInt(seqid);
    ProtoCodec.putString(data, deviceId);
    data.putInt(resCode);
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
    // For a deviceId whose encoding takes 5 bytes, the total is 4+4+5+4 = 17.
    return 4 + 4
        + ProtoCodec.stringSize(deviceId)
        + 4;
  }

  @Override
  public final String toString() {

    StringBuffer stringBuffer = new StringBuffer("PCS_CheckOneKeyRegStatusRes{");
    stringBuffer.append("appid=").append(appid);
    stringBuffer.append(", seqid=").append(seqid);
    stringBuffer.append(", deviceId='").append(deviceId).append('\'');
    stringBuffer.append(", resCode=").append(resCode);
    stringBuffer.append('}');

    return stringBuffer.toString();
  }
}
