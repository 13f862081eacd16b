/*
 * Incoming, decode-only reply with URI 260865, so marshall and size() throw. unmarshall reads a
 * result code, then the identity fields in the same order PCS_GetSalt writes them (appId, seqId,
 * deviceId, reGenerate, telNo, uid, user name), then two byte arrays and finally an optional
 * saltType. A buffer that ends early surfaces to callers as InvalidProtocolData rather than
 * BufferUnderflowException.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetSaltRes implements IProtocol {
    public static int URI = 260865;
    public String appId;
    public String deviceId;
    public byte[] newSalt;
    public boolean reGenerate;
    public int resCode;
    public byte[] salt;
    public int saltType;
    public int seqId;
    public long telNo;
    public int uid;
    public String username;

    public PCS_GetSaltRes() {
    }

    public ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    public int seq() {
        return seqId;
    }

    public void setSeq(int seq) {
        seqId = seq;
    }

    public int size() {
        throw new UnsupportedOperationException();
    }

    public String toString() {
        String rst = "appId" + "=" + appId + ", " + "resCode" + "=" + resCode +
                ", " + "seqId" + "=" + (seqId & 0xffffffffL);

        rst += ", " + "deviceId" + "=" + deviceId;
        rst += ", " + "reGenerate" + "=" + reGenerate;
        rst += ", " + "telNo" + "=" + telNo;
        rst += ", " + "uid" + "=" + (uid & 0xffffffffL);
        rst += ", " + "userName" + "=" + username;
        // Only the lengths of the two salt arrays go into the string, with a null array shown as
        // 0, so their contents are not part of the text.
        rst += ", " + "salt len" + "=" + (salt == null ? 0 : salt.length);
        rst += ", " + "newSalt" + "=" + (newSalt != null ? newSalt.length : 0);
        rst += ", " + "saltType" + "=" + saltType;
        return rst;
    }

    public void unmarshall(ByteBuffer in) {
        try {
            resCode = in.getInt();
            appId = ProtoCodec.l(in);
            seqId = in.getInt();
            deviceId = ProtoCodec.l(in);
            // Only a byte of exactly 1 reads as true, so 0, 2 or any other value gives false.
            reGenerate = in.get() == 1;
            telNo = in.getLong();
            uid = in.getInt();
            username = ProtoCodec.l(in);
            salt = ProtoCodec.k(in);
            newSalt = ProtoCodec.k(in);

            // saltType is optional on the wire. With fewer than 4 bytes left it is skipped and
            // keeps its prior value, which is 0 on a fresh object, instead of underflowing.
            if (in.remaining() >= 4) {
                saltType = in.getInt();
            }
        } catch (BufferUnderflowException ex) {
            // A short read in any of the fields above lands here, so callers see
            // InvalidProtocolData wrapping the underflow.
            throw sneakyThrow(new InvalidProtocolData(ex));
        }
    }

    public int uri() {
        return URI;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
