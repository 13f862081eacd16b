/*
 * Builds the account activation body. marshall writes seqId and appId, then the signature,
 * deviceId and encryptStr strings, then a reqType short; size counts the same layout. unmarshall
 * reads nothing. The constants supply a signature value and the reqType flag, 0x80 (128), for
 * tourist-mode requests.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_ActiveAccount implements IProtocol {

  public static final String TOURIST_MODE_SIGNATURE_HAMOLIVE =
      "sg.cymeza.voicechat.live.android";

  /**
   * reqType of tourist mode request
   *
   * @see PCS_ActiveAccount#reqType
   */
  public static final short REQ_TYPE_TOURIST_MODE = 0x80;
  public static final int URI = 1056513;
  /**
   * don't change, used in marshal
   */
  public int seqId;
  /**
   * don't change, used in marshal
   */
  public int appId;
  /**
   * don't change, used in marshal
   */
  public String signature;
  /**
   * don't change, used in marshal
   */
  public String deviceId;
  /**
   * don't change, used in marshal
   */
  public String encryptStr;
  /**
   * request type
   *
   * @see PCS_ActiveAccount#REQ_TYPE_TOURIST_MODE
   */
  public short reqType;

  @Override
  public final int uri() {
    return URI;
  }

  @Override
  public final void unmarshall(ByteBuffer data) {
  }

  /**
   * Wire order is two ints, three strings, then the reqType short. size() must keep exactly the
   * same terms in step with this.
   */
  @Override
  public final ByteBuffer marshall(ByteBuffer data) {
    data.putInt(seqId);
    data.putInt(appId);
    ProtoCodec.putString(data, signature);
    ProtoCodec.putString(data, deviceId);
    ProtoCodec.putString(data, encryptStr);
    data.putShort(reqType);
    return data;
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
    // Fixed fields give 4+4+2 = 10 bytes, plus the encoded sizes of the three strings.
    int size = 4;
    size += 4;
    size += ProtoCodec.stringSize(signature);
    size += ProtoCodec.stringSize(deviceId);
    size += ProtoCodec.stringSize(encryptStr);
    size += 2;
    return size;
  }

  @Override
  public final String toString() {
    // seqId is masked to unsigned. The strings are wrapped in quotes, so an unset one prints as
    // 'null'.
    return "PCS_ActiveAccount{" +
        "seqId=" + (seqId & 0xFFFFFFFFL) +
        ", appId=" + appId +
        ", signature='" + signature + '\'' +
        ", deviceId='" + deviceId + '\'' +
        ", encryptStr='" + encryptStr + '\'' +
        ", reqType=" + reqType +
        '}';
  }
}
