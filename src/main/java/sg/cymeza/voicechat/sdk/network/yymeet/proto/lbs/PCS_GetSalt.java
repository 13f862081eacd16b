/*
 * Outgoing, encode-only message with URI 260609 that carries app, device and user identity fields
 * plus a salt type. marshall writes appId, seqId, deviceId, reGenerate, telNo, uid, userName and
 * saltType in that order, and unmarshall throws. The sequence number is kept in seqId through
 * seq() and setSeq(), and it goes onto the wire second, right after appId.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.LogHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetSalt implements IProtocol {
    /**
     * These are the values for saltType, but marshall writes whatever int is set without checking
     * it against them.
     */
    public static final int TYPE_LOGIN_PASSWORD = 0;
    public static final int TYPE_PAY_PASSWORD = 1;
    public static int URI = 260609;
    public String appId;
    public String deviceId;
    public boolean reGenerate;
    public int saltType;
    public int seqId;
    public long telNo;
    public int uid;
    public String userName;

    public PCS_GetSalt() {
    }

    public ByteBuffer marshall(ByteBuffer out) {
        ProtoCodec.b(out, appId);
        out.putInt(seqId);
        ProtoCodec.b(out, deviceId);
        // The flag is written as one byte, 1 for true and 0 for false.
        out.put((byte) (reGenerate ? 1 : 0));
        out.putLong(telNo);
        out.putInt(uid);
        ProtoCodec.b(out, userName);
        out.putInt(saltType);
        return out;
    }

    public int seq() {
        return seqId;
    }

    public void setSeq(int seq) {
        seqId = seq;
    }

    public int size() {
        return LogHelper2.hashKey(userName,
                ProtoCodec.z(deviceId) + ProtoCodec.z(appId) + 17, 4);
    }

    public String toString() {
        // seqId and uid are printed as unsigned values, so an int of -1 shows as 4294967295.
        String rst = "appId" + "="
                + appId
                + ", "
                + "seqId"
                + "="
                + (seqId & 0xffffffffL);

        rst += ", " + "deviceId" + "=" + deviceId;
        rst += ", " + "reGenerate" + "=" + reGenerate;
        rst += ", " + "telNo" + "=" + telNo;
        rst += ", " + "uid" + "=" + (uid & 0xffffffffL);
        rst += ", " + "userName" + "=" + userName;
        rst += ", " + "saltType" + "=" + saltType;

        return rst;
    }

    public void unmarshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    public int uri() {
        return URI;
    }
}
