/*
 * Carries the login result back from the server, and toString prints the raw res value for
 * logging.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * The body is a single int result; marshall is the server side. Fewer than 4 bytes raises InvalidProtocolData.
 */
public class PCS_LoginLinkdRes implements Marshallable {
    public static final int uri = 513047;
    public int res;

    @Override
    public int size() {
        // Always 4, matching the single putInt in marshall, whatever res holds.
        return 4;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        in.putInt(this.res);
        return in;
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer out) {
        try {
            // Any bytes after the first 4 are left unread in the buffer rather than rejected.
            this.res = out.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public String toString() {
        return "PCS_LoginLinkdRes res=" + this.res;
    }
}
