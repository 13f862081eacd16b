/*
 * Outgoing, encode-only message with URI 1059841 that sends device and client details. These are a
 * device id, sequence number, uid, int app id, client and OS version strings, platform, country
 * code and a config version. marshall writes them in that order into the buffer it is given (the
 * parameter is named in) and returns that same buffer. unmarshall throws.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.LogHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetSdkFront implements IProtocol {
    public static final int URI = 1059841;
    public int appId;
    public String clientVersion;
    public int cfgVersion;
    public String countryCode;
    public String deviceId;
    public String osVersion;
    public String platform;
    public int seqId;
    public int uid;

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        ProtoCodec.b(in, deviceId);
        in.putInt(this.seqId);
        in.putInt(this.uid);
        in.putInt(this.appId);
        ProtoCodec.b(in, this.clientVersion);
        ProtoCodec.b(in, this.osVersion);
        ProtoCodec.b(in, this.platform);
        ProtoCodec.b(in, this.countryCode);
        in.putInt(this.cfgVersion);
        return in;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public int size() {
        // countryCode is not added here the way the other strings are. Instead it goes to
        // LogHelper2.hashKey together with the running total and 4, and that call's result is the
        // return value.
        int size = 12;
        size += ProtoCodec.z(deviceId);
        size += ProtoCodec.z(clientVersion);
        size += ProtoCodec.z(osVersion);
        size += ProtoCodec.z(platform);
        return LogHelper2.hashKey(countryCode, size, 4);
    }

    @Override
    public String toString() {
        // seqId and uid print as unsigned values, so -2 shows as 4294967294.
        String sb = "{ PCS_GetSdkFront:" + "deviceId=" + deviceId + "," +
                "seqId = " + (seqId & 0xffffffffL) + "," +
                "uid = " + (uid & 0xffffffffL) + "," +
                "appId = " + appId +
                "clientVersion = " + clientVersion + "," +
                "osVersion= " + osVersion + "," +
                "platform=" + platform + "," +
                "countryCode = " + countryCode +
                ",cfgVersion=" + cfgVersion + "}";
        return sb;
    }

    @Override
    public void unmarshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int uri() {
        return URI;
    }
}
