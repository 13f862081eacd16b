/*
 * A linkd request for the antiban config, in a fixed binary layout. marshall writes seqId, appId,
 * platform, clientVer, the 8-byte uid, four strings through ProtoCodec, and then currentVersion.
 * size adds up the same layout, so the two methods must change together. unmarshall is empty, so
 * this message is only ever encoded.
 */
package sg.cymeza.voicechat.titan.antiban.config;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetAntibanConfigReq implements IProtocol {

    public static final int URI = 606999;
    public String countryCode;
    public int appId;
    public String deviceId;
    public String mcc;
    public String mnc;
    public int platform;
    public long uid;
    public int seqId;
    public int clientVer;
    public int currentVersion;


    @Override
    public final int uri() {
        // Returns the same value as the URI constant.
        return 606999;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public final int size() {
        // Fixed parts: four ints (16 bytes), the long uid (8) and currentVersion (4), 28 bytes in
        // all. Added to that is ProtoCodec's size for each of the four strings.
        return 4 + 4 + 4 + 4 + 8
                + ProtoCodec.stringSize(this.deviceId)
                + ProtoCodec.stringSize(this.countryCode)
                + ProtoCodec.stringSize(this.mcc)
                + ProtoCodec.stringSize(this.mnc)
                + 4;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(seqId);
        buf.putInt(appId);
        buf.putInt(platform);
        buf.putInt(clientVer);
        buf.putLong(uid);
        ProtoCodec.writeString(buf, this.deviceId);
        ProtoCodec.writeString(buf, this.countryCode);
        ProtoCodec.writeString(buf, this.mcc);
        ProtoCodec.writeString(buf, this.mnc);
        buf.putInt(currentVersion);
        return buf;
    }

    @Override
    public final void unmarshall(ByteBuffer buf) {
    }

    @Override
    public final String toString() {
        // seqId is not included in this text.
        return "PCS_GetAntibanConfigReq appId:" + this.appId + ", platform:" + this.platform + ",clientVer:" + this.clientVer+ ",uid:" + this.uid+ ",deviceId:" + deviceId + ",countryCode:" + countryCode + ",mcc:" + mcc + ",mnc:" + mnc + ",currentVersion:" + this.currentVersion;
    }


}
