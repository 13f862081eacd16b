/*
 * Decodes the reply to a visitor-account activation. unmarshall reads ints, a string, a byte
 * array, a CImLinkdInfo list and three int-to-short maps into the public fields, each map preceded
 * by its own version short. A trailing UDP linkd list is read only when bytes remain. Running out
 * of bytes mid-read surfaces as InvalidProtocolData. The object is only decoded: marshall returns
 * null and size returns 0, while toString renders every field for logs.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ActivateVisitorAccountRes implements IProtocol {

  public static final int URI = 1101057;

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
  /**
   * don't change, used in unmarshal
   */
  public LinkedHashMap<Integer, Short> defaultLbs = new LinkedHashMap<>();
  /**
   * don't change, used in unmarshal
   */
  public LinkedHashMap<Integer, Short> backupLbs = new LinkedHashMap<>();
  /**
   * don't change, used in unmarshal
   */
  public LinkedHashMap<Integer, Short> hardcodeProxyIP = new LinkedHashMap<>();
  /**
   * don't change, used in unmarshal
   */
  public short defaultLbsVersion;
  /**
   * don't change, used in unmarshal
   */
  public short backupLbsVersion;
  /**
   * don't change, used in unmarshal
   */
  public short hardcodeProxyVersion;
  /**
   * don't change, used in unmarshal
   */
  public short proxySwitch;
  /**
   * don't change, used in unmarshal
   */
  public int proxyTimestamp;
  /**
   * don't change, used in unmarshal
   */
  public List<CImLinkdInfo> udpLinkds = new ArrayList<>();


  @Override
  public final int uri() {
    return URI;
  }

  @Override
  public final void unmarshall(ByteBuffer data) {
    // Reads strictly in wire order, so each field's position depends on the encoded length of
    // every string, array, list and map before it.
    try {
      resCode = data.getInt();
      seqId = data.getInt();
      appId = data.getInt();
      deviceId = ProtoCodec.getString(data);
      timestamp = data.getInt();
      clientIp = data.getInt();
      uid = data.getInt();
      cookie = ProtoCodec.getBytes(data);
      // Passes the list created with the object, so decoding fills that existing instance rather
      // than assigning a new one.
      ProtoCodec.unmarshallList(data, linkds, CImLinkdInfo.class);
      // Each version short sits directly before its map: defaultLbsVersion then defaultLbs,
      // backupLbsVersion then backupLbs, hardcodeProxyVersion then hardcodeProxyIP. Swapping a
      // pair would misread every later field.
      defaultLbsVersion = data.getShort();
      ProtoCodec.unmarshallMap(data, defaultLbs, Integer.class, Short.class);
      backupLbsVersion = data.getShort();
      ProtoCodec.unmarshallMap(data, backupLbs, Integer.class, Short.class);
      hardcodeProxyVersion = data.getShort();
      ProtoCodec.unmarshallMap(data, hardcodeProxyIP, Integer.class, Short.class);
      proxySwitch = data.getShort();
      proxyTimestamp = data.getInt();
      // udpLinkds is an optional tail. A body that ends right after proxyTimestamp leaves the list
      // empty instead of failing.
      if (data.hasRemaining())
        ProtoCodec.unmarshallList(data, udpLinkds, CImLinkdInfo.class);
    } catch (BufferUnderflowException e) {
      // Wraps underflow so a short or truncated body reaches callers as one protocol error type.
      // Exceptions of other types are not caught here and propagate unchanged.
      throw new InvalidProtocolData(e);
    }
  }

  @Override
  public final ByteBuffer marshall(ByteBuffer data) {
    // Nothing is written and null is returned, so callers that try to marshall this reply get no
    // buffer back.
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
    builder.append("PCS_ActivateVisitorAccountRes resCode=").append(resCode);
    builder.append(", seqId=").append(seqId);
    builder.append(", appId=").append(appId);
    builder.append(", deviceId=").append(deviceId);
    builder.append(", timestamp=").append(timestamp);
    // clientIp is shown as an address string. uid is masked to unsigned, so -2 prints as
    // 4294967294.
    builder.append(", clientIp=").append(NetworkUtils.intToIpString(clientIp));
    builder.append(", uid=").append(uid & 0xffFFffFFL);
    // Only the cookie's length is logged, for example "cookie=32" for a 32-byte array, or "null"
    // when none was decoded.
    builder.append(", cookie=").append(cookie == null ? "null" : cookie.length);
    builder.append(", linkds=");
    for (CImLinkdInfo linkd : linkds) {
      builder.append(", linkd=").append(linkd.toString());
    }
    builder.append(", defaultLbsVersion=").append(defaultLbsVersion);
    builder.append(", defaultLbs=[");
    // LinkedHashMap keeps insertion order, so entries print in the order unmarshallMap added them.
    // Each entry appears as address:value followed by a semicolon.
    for (Map.Entry<Integer, Short> item : defaultLbs.entrySet()) {
      builder.append(NetworkUtils.intToIpString(item.getKey())).append(":").append(item.getValue())
          .append(";");
    }
    builder.append("], backupLbsVersion=").append(backupLbsVersion);
    builder.append(", backupLbs=[");
    for (Map.Entry<Integer, Short> item : backupLbs.entrySet()) {
      builder.append(NetworkUtils.intToIpString(item.getKey())).append(":").append(item.getValue())
          .append(";");
    }
    builder.append("], hardcodeProxyVersion=").append(hardcodeProxyVersion);
    builder.append(", hardcodeProxyIP=[");
    for (Map.Entry<Integer, Short> item : hardcodeProxyIP.entrySet()) {
      builder.append(NetworkUtils.intToIpString(item.getKey())).append(":").append(item.getValue())
          .append(";");
    }
    builder.append("], proxySwitch=").append(proxySwitch);
    builder.append(", proxyTimestamp=").append(proxyTimestamp);

    // Prints the optional UDP list, which is empty when the reply had no tail.
    builder.append(", udpLinkds=");
    for (CImLinkdInfo linkd : udpLinkds) {
      builder.append(", udpLinkd=").append(linkd.toString());
    }
    return builder.toString();
  }
}
