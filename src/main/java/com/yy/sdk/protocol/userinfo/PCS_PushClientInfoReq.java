/*
 * Carries a client's device, network, locale and location details to the server as one binary
 * message, and decodes the same layout back. marshall writes a block of fixed-width numeric
 * fields, then twenty-one strings through ProtoCodec, then the extra map. unmarshall reads them
 * back in exactly that order. size must count every one of those parts so a caller can size a
 * buffer before calling marshall. seq and setSeq expose seqId so a transport can pair this request
 * with its reply, and uri returns the message identifier.
 */
package com.yy.sdk.protocol.userinfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_PushClientInfoReq implements IProtocol {
    /**
     * Constant string keys that this class never reads itself, so changing one does not change how
     * a message is encoded here.
     */
    public static final String KEY_ADMINAREA = "aa";
    public static final String KEY_LOCALITY = "l";
    public static final String KEY_SUBADMINAREA = "saa";
    public static final String KEY_SUBLOCALITY = "sl";
    public static final String KEY_USING_VIRTUAL_NETWORK = "is_vpn";
    /**
     * Message identifier returned by uri(); the reply type PCS_PushClientInfoRes in this package
     * uses a different value, 64285.
     */
    public static final int URI = 64029;
    public String advertID;
    public String androidID;
    public String baseStation;
    public String channel;
    public String cityName;
    /**
     * Numeric fields start at 0 and are always written even when never set, while the String
     * fields start as null and are handed to ProtoCodec as they are.
     */
    public int clientIP = 0;
    public int clientVersionCode = 0;
    public String countryCode;
    public String deviceId;
    public String gpsCountryCode;
    public String imei;
    public String language;
    public int latitude = 0;
    public int locType = 0;
    public byte loginType = 0;
    public int longitude = 0;
    public String mcc;
    public String mcc2;
    public String mnc;
    public String mnc2;
    public String model;
    public String netMCC;
    public String netMNC;
    public byte netType = 0;
    public String osRom;
    public String osVersion;
    public byte platform = 0;
    public byte protoVersion = 0;
    public int seqId;
    public String wifiMac;
    public String wifiSSID;
    /**
     * Key/value string pairs encoded after every fixed field; unmarshall hands this same instance
     * to readMap, so the field must stay non-null for decoding to work.
     */
    public Map<String, String> extra = new HashMap();

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // The order of these writes is the wire contract: unmarshall reads in the same order, so
        // moving, adding or dropping a field without changing both methods and size misaligns
        // every field after it.
        out.putInt(this.seqId);
        out.putInt(this.clientVersionCode);
        out.put(this.protoVersion);
        out.put(this.platform);
        out.put(this.loginType);
        out.put(this.netType);
        out.putInt(this.clientIP);
        out.putInt(this.latitude);
        out.putInt(this.longitude);
        out.putInt(this.locType);
        // From here each string goes through ProtoCodec.writeString, and size() counts its encoded
        // length with ProtoCodec.stringSize.
        ProtoCodec.writeString(out, this.countryCode);
        ProtoCodec.writeString(out, this.gpsCountryCode);
        ProtoCodec.writeString(out, this.language);
        ProtoCodec.writeString(out, this.model);
        ProtoCodec.writeString(out, this.osRom);
        ProtoCodec.writeString(out, this.osVersion);
        ProtoCodec.writeString(out, this.channel);
        ProtoCodec.writeString(out, this.deviceId);
        ProtoCodec.writeString(out, this.imei);
        ProtoCodec.writeString(out, this.mcc);
        ProtoCodec.writeString(out, this.mnc);
        ProtoCodec.writeString(out, this.mcc2);
        ProtoCodec.writeString(out, this.mnc2);
        ProtoCodec.writeString(out, this.wifiMac);
        ProtoCodec.writeString(out, this.wifiSSID);
        ProtoCodec.writeString(out, this.cityName);
        ProtoCodec.writeString(out, this.netMCC);
        ProtoCodec.writeString(out, this.netMNC);
        ProtoCodec.writeString(out, this.androidID);
        ProtoCodec.writeString(out, this.advertID);
        ProtoCodec.writeString(out, this.baseStation);
        // The map goes last, after baseStation, matching the final readMap call in unmarshall.
        ProtoCodec.writeMap(out, this.extra, String.class);
        return out;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int t) {
        this.seqId = t;
    }

    @Override
    public final int size() {
        // The constant 28 covers the fixed-width block written first: six ints (seqId,
        // clientVersionCode, clientIP, latitude, longitude, locType) are 24 bytes, plus four
        // single bytes (protoVersion, platform, loginType, netType), giving 24 + 4 = 28. The
        // remaining terms add the encoded length of each of the 21 strings and of the extra map,
        // so any new field needs a matching term here.
        return ProtoCodec.mapSize(this.extra) + ProtoCodec.stringSize(this.baseStation) + ProtoCodec.stringSize(this.advertID) + ProtoCodec.stringSize(this.androidID) + ProtoCodec.stringSize(this.netMNC) + ProtoCodec.stringSize(this.netMCC) + ProtoCodec.stringSize(this.cityName) + ProtoCodec.stringSize(this.wifiSSID) + ProtoCodec.stringSize(this.wifiMac) + ProtoCodec.stringSize(this.mnc2) + ProtoCodec.stringSize(this.mcc2) + ProtoCodec.stringSize(this.mnc) + ProtoCodec.stringSize(this.mcc) + ProtoCodec.stringSize(this.imei) + ProtoCodec.stringSize(this.deviceId) + ProtoCodec.stringSize(this.channel) + ProtoCodec.stringSize(this.osVersion) + ProtoCodec.stringSize(this.osRom) + ProtoCodec.stringSize(this.model) + ProtoCodec.stringSize(this.language) + ProtoCodec.stringSize(this.gpsCountryCode) + ProtoCodec.stringSize(this.countryCode) + 28;
    }

    @Override
    public final String toString() {
        // Lists every field in wire order, appends the byte fields as their int values, and passes
        // the extra map with the closing brace to MapFormatter for the final string.
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_PushClientInfoReq");
        sb.append("{");
        sb.append("seqId=");
        sb.append(this.seqId);
        sb.append(",");
        sb.append("clientVersionCode=");
        sb.append(this.clientVersionCode);
        sb.append(",");
        sb.append("protoVersion=");
        sb.append((int) this.protoVersion);
        sb.append(",");
        sb.append("platform=");
        sb.append((int) this.platform);
        sb.append(",");
        sb.append("loginType=");
        sb.append((int) this.loginType);
        sb.append(",");
        sb.append("netType=");
        sb.append((int) this.netType);
        sb.append(",");
        sb.append("clientIP=");
        sb.append(this.clientIP);
        sb.append(",");
        sb.append("latitude=");
        sb.append(this.latitude);
        sb.append(",");
        sb.append("longitude=");
        sb.append(this.longitude);
        sb.append(",");
        sb.append("locType=");
        sb.append(this.locType);
        sb.append(",");
        sb.append("countryCode=");
        sb.append(this.countryCode);
        sb.append(",");
        sb.append("gpsCountryCode=");
        sb.append(this.gpsCountryCode);
        sb.append(",");
        sb.append("language=");
        sb.append(this.language);
        sb.append(",");
        sb.append("model=");
        sb.append(this.model);
        sb.append(",");
        sb.append("osRom=");
        sb.append(this.osRom);
        sb.append(",");
        sb.append("osVersion=");
        sb.append(this.osVersion);
        sb.append(",");
        sb.append("channel=");
        sb.append(this.channel);
        sb.append(",");
        sb.append("deviceId=");
        sb.append(this.deviceId);
        sb.append(",");
        sb.append("imei=");
        sb.append(this.imei);
        sb.append(",");
        sb.append("mcc=");
        sb.append(this.mcc);
        sb.append(",");
        sb.append("mnc=");
        sb.append(this.mnc);
        sb.append(",");
        sb.append("mcc2=");
        sb.append(this.mcc2);
        sb.append(",");
        sb.append("mnc2=");
        sb.append(this.mnc2);
        sb.append(",");
        sb.append("wifiMac=");
        sb.append(this.wifiMac);
        sb.append(",");
        sb.append("wifiSSID=");
        sb.append(this.wifiSSID);
        sb.append(",");
        sb.append("cityName=");
        sb.append(this.cityName);
        sb.append(",");
        sb.append("netMCC=");
        sb.append(this.netMCC);
        sb.append(",");
        sb.append("netMNC=");
        sb.append(this.netMNC);
        sb.append(",");
        sb.append("androidID=");
        sb.append(this.androidID);
        sb.append(",");
        sb.append("advertID=");
        sb.append(this.advertID);
        sb.append(",");
        sb.append("baseStation=");
        sb.append(this.baseStation);
        sb.append(",");
        sb.append("extra=");
        return MapFormatter.appendAndClose(sb, this.extra, "}");
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        // There are two nested handlers. A short buffer's BufferUnderflowException is first
        // wrapped in InvalidProtocolData. The outer catch then passes that, or any other
        // throwable, through sneakyThrow, so it escapes a method that declares no exceptions.
        try {
            try {
                this.seqId = in.getInt();
                this.clientVersionCode = in.getInt();
                this.protoVersion = in.get();
                this.platform = in.get();
                this.loginType = in.get();
                this.netType = in.get();
                this.clientIP = in.getInt();
                this.latitude = in.getInt();
                this.longitude = in.getInt();
                this.locType = in.getInt();
                this.countryCode = ProtoCodec.readString(in);
                this.gpsCountryCode = ProtoCodec.readString(in);
                this.language = ProtoCodec.readString(in);
                this.model = ProtoCodec.readString(in);
                this.osRom = ProtoCodec.readString(in);
                this.osVersion = ProtoCodec.readString(in);
                this.channel = ProtoCodec.readString(in);
                this.deviceId = ProtoCodec.readString(in);
                this.imei = ProtoCodec.readString(in);
                this.mcc = ProtoCodec.readString(in);
                this.mnc = ProtoCodec.readString(in);
                this.mcc2 = ProtoCodec.readString(in);
                this.mnc2 = ProtoCodec.readString(in);
                this.wifiMac = ProtoCodec.readString(in);
                this.wifiSSID = ProtoCodec.readString(in);
                this.cityName = ProtoCodec.readString(in);
                this.netMCC = ProtoCodec.readString(in);
                this.netMNC = ProtoCodec.readString(in);
                this.androidID = ProtoCodec.readString(in);
                this.advertID = ProtoCodec.readString(in);
                this.baseStation = ProtoCodec.readString(in);
                // Fields assigned above keep their new values if a later read fails, so a failed
                // decode can leave this object partly overwritten.
                ProtoCodec.readMap(in, this.extra, String.class, String.class);
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler treat the throw as unchecked, but at runtime
        // the original throwable is thrown unchanged. The RuntimeException return type exists only
        // so callers can write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
