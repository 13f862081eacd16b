/*
 * Decodes a server notice that a uid is being kicked, with a short cause code and up to two
 * trailing strings. It is receive-only: size and marshall throw, and the sequence is fixed at 0
 * while setSeq ignores its argument.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GlobalKick implements IProtocol {
    public static int URI = 34839;
    /**
     * Cause codes to compare against kickCause run from 1 to 13 with gaps, and unmarshall stores
     * any other code the server sends as it is.
     */
    public static short KICK_CAUSE_BLACKLIST = 2;
    public static short KICK_CAUSE_COOKIE_EXPIRE = 3;
    public static short KICK_CAUSE_DELETE_ACCOUNT = 11;
    public static short KICK_CAUSE_FREEZE_ACCOUNT_KICK = 5;
    public static short KICK_CAUSE_FREEZE_USER_KICK = 4;
    public static short KICK_CAUSE_HACKED_ACCOUNT = 13;
    public static short KICK_CAUSE_LOW_LEVEL_LOGIN = 6;
    public static short KICK_CAUSE_OTHER_LOGIN = 1;
    public static short KICK_CAUSE_UUID_CONFLICT = 12;
    public static short KICK_CAUSE_WEB_LOGIN = 7;
    public short kickCause;

    public int uid;

    // Optional Ext Info Field
    public String extInfo;

    // Optional Linkd Ext Info Field
    public String linkdExtInfo;

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer out) {
        try {
            this.uid = out.getInt();
            this.kickCause = out.getShort();

            // Each trailing string is read only if bytes remain, so a shorter body leaves extInfo
            // and linkdExtInfo null on a new object, and linkdExtInfo can be present only when
            // extInfo is.
            if (out.hasRemaining()) {
                this.extInfo = ProtoCodec.unmarshallString(out);
            }

            if (out.hasRemaining()) {
                this.linkdExtInfo = ProtoCodec.unmarshallString(out);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public void setSeq(int seq) {
    }

    @Override
    public int seq() {
        return 0;
    }
}
