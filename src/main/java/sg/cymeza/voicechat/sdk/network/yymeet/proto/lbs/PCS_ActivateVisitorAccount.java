/*
 * Builds the body for activating a visitor account. Callers fill the public fields, then marshall
 * writes them into a ByteBuffer in a fixed order and appends the nested ExtraClientInfo last. size
 * reports the byte count of that same layout, so the two methods must change together. unmarshall
 * reads nothing, and seq/setSeq expose seqId as the sequence number.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.clientinfo.ExtraClientInfo;

public class PCS_ActivateVisitorAccount implements IProtocol {

  public static final int URI = 1100801;

  /**
   * don't change, used in marshal
   */
  public int seqId;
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
  public short reqType;
  /**
   * don't change, used in marshal
   */
  public short defaultLbsVersion;
  /**
   * don't change, used in marshal
   */
  public short backupLbsVersion;
  /**
   * don't change, used in marshal
   */
  public int clientIp;
  /**
   * don't change, used in marshal
   */
  public short proxySwitch;
  /**
   * don't change, used in marshal
   */
  public int proxyTimestamp;
  public String mcc;
  public String mnc;
  public String countryCode;

  /**
   * Created with the object so that marshall and size can call into it without a null check;
   * callers adjust this instance in place.
   */
  public ExtraClientInfo extraClientInfo = new ExtraClientInfo();

  @Override
  public final int uri() {
    return URI;
  }

  @Override
  public final void unmarshall(ByteBuffer data) {
  }

  /**
   * The write order here is the wire order, not the declaration order. Any reordering, insertion
   * or type change needs the matching term in size() and the same layout on the reading side.
   */
  @Override
  public final ByteBuffer marshall(ByteBuffer data) {
    data.putInt(seqId);
    ProtoCodec.putString(data, signature);
    ProtoCodec.putString(data, deviceId);
    data.putShort(reqType);
    data.putShort(defaultLbsVersion);
    data.putShort(backupLbsVersion);
    data.putInt(clientIp);
    data.putShort(proxySwitch);
    data.putInt(proxyTimestamp);
    ProtoCodec.putString(data, mcc);
    ProtoCodec.putString(data, mnc);
    ProtoCodec.putString(data, countryCode);
    extraClientInfo.marshall(data);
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
    // Mirrors marshall term for term. The fixed-width fields add 4+2+2+2+4+2+4 = 20 bytes. On top
    // of that come the five encoded strings and the ExtraClientInfo size.
    int size = 4;
    size += ProtoCodec.stringSize(signature);
    size += ProtoCodec.stringSize(deviceId);
    size += 2;
    size += 2;
    size += 2;
    size += 4;//clientIp
    size += 2;
    size += 4;
    size += ProtoCodec.stringSize(mcc);
    size += ProtoCodec.stringSize(mnc);
    size += ProtoCodec.stringSize(countryCode);
    size += extraClientInfo.size();
    return size;
  }

  @Override
  public final String toString() {
    // seqId is masked to an unsigned long, so an int of -1 prints as 4294967295. clientIp is
    // rendered as an address string rather than a raw int.
    return "PCS_ActivateVisitorAccount seqId=" + (seqId & 0xffffffffL) + ", signature=" + signature +
        ", deviceId=" + deviceId + ", reqType=" + reqType + ", defaultLbsVersion=" +
        defaultLbsVersion + ", backupLbsVersion=" + backupLbsVersion + ", clientIp=" +
        NetworkUtils.intToIpString(clientIp) + ", proxySwitch=" + proxySwitch + ", proxyTimestamp=" +
        proxyTimestamp + ", mcc=" + mcc + ", mnc=" + mnc + ", countryCode=" + countryCode +
        ", extraClientInfo=" + extraClientInfo;
  }
}
