package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.LogHelper2;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * Device-id login request; the wire order puts uid before seqId, which is not the order the fields
 * are declared in.
 */
public class PCS_DeviceIdLogin implements IProtocol {

  public static final int URI = 1057025;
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
  public int uid;

  /**
   * don't change, used in marshal
   */
  public int authType;

  /**
   * don't change, used in marshal
   */
  public String deviceId;

  /**
   * don't change, used in marshal
   */
  public String signature;

  /**
   * don't change, used in marshal
   */
  public int sdkVersion;

  /**
   * don't change, used in marshal
   */
  public byte[] cookie;

  @Override
  public final int uri() {
    return URI;
  }

  /**
   * Unmarshal does nothing.
   *
   * @param data Body binary
   */
  @Override
  public final void unmarshall(ByteBuffer data) {
  }

  @Override
  public final ByteBuffer marshall(ByteBuffer data) {
    // Order is uid, seqId, appId, signature, authType, deviceId, sdkVersion, cookie; size() must
    // count the same fields.
    data.putInt(uid);
    data.putInt(seqId);
    data.putInt(appId);
    ProtoCodec.putString(data, signature);
    data.putInt(authType);
    ProtoCodec.putString(data, deviceId);
    data.putInt(sdkVersion);
    ProtoCodec.putBytes(data, cookie);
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
    // 4 each for uid, seqId, appId and authType; signature sits between appId and authType on the
    // wire.
    int size = 4;
    size += 4;
    size += 4;
    size += ProtoCodec.stringSize(signature);
    size += 4;
    // adds deviceId and sdkVersion
    size = LogHelper2.hashKey(deviceId, size, 4);
    size += ProtoCodec.bytesSize(cookie);
    return size;
  }
}
