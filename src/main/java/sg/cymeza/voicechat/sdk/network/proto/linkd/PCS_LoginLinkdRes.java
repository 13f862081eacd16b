package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * Receive-only: the body is a single int result. Fewer than 4 bytes raises InvalidProtocolData.
 */
public class PCS_LoginLinkdRes implements Marshallable {
    public static final int uri = 513047;
    public int res;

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
            this.res = out.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public String toString() {
        return "PCS_LoginLinkdRes res=" + this.res;
    }
}
