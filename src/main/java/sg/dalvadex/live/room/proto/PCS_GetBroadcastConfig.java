/*
 * Request message carrying app id, sequence id, OS type, client and SDK versions, country code,
 * device model and network type. marshall and unmarshall share one field order, with the two
 * strings between sdkVer and networkType, and setSeq and seq read and write seqId.
 */
package sg.dalvadex.live.room.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetBroadcastConfig implements IProtocol {
    public static final int OS_TYPE_ANDROID = 2;
    public static final int OS_TYPE_IOS = 1;
    public static final int URI = 622365;
    public int appId;
    public int clientVer;
    public String countryCode;
    public String model;
    public int networkType;
    public int osType;
    public int sdkVer;
    public int seqId;

    public PCS_GetBroadcastConfig() {
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final int uri() {
        // Returns the same value as URI.
        return 622365;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.appId);
        out.putInt(this.seqId);
        out.putInt(this.osType);
        out.putInt(this.clientVer);
        out.putInt(this.sdkVer);
        // The strings sit between the fixed ints, so unmarshall reads them at the same point to
        // keep networkType aligned.
        ProtoCodec.marshallString(out, this.countryCode);
        ProtoCodec.marshallString(out, this.model);
        out.putInt(this.networkType);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        this.appId = in.getInt();
        this.seqId = in.getInt();
        this.osType = in.getInt();
        this.clientVer = in.getInt();
        this.sdkVer = in.getInt();
        this.countryCode = ProtoCodec.unmarshallString(in);
        this.model = ProtoCodec.unmarshallString(in);
        this.networkType = in.getInt();
    }

    @Override
    public final int size() {
        // 24 is the six 4-byte ints: appId, seqId, osType, clientVer, sdkVer and networkType; the
        // two strings add their encoded lengths.
        int i = ProtoCodec.calcStringSize(this.countryCode) + 24;
        return ProtoCodec.calcStringSize(this.model) + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_GetBroadcastConfig{");
        sb.append("appId=");
        sb.append(this.appId);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", osType=");
        sb.append(this.osType);
        sb.append(", clientVer=");
        sb.append(this.clientVer);
        sb.append(", sdkVer=");
        sb.append(this.sdkVer);
        sb.append(", countryCode='");
        sb.append(this.countryCode);
        sb.append('\'');
        sb.append(", model='");
        sb.append(this.model);
        sb.append('\'');
        sb.append(", networkType=");
        sb.append(this.networkType);
        sb.append('}');
        return sb.toString();
    }
}
