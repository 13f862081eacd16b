/*
 * Decodes a 5-byte contact status record: a 4-byte int version followed by a 1-byte status code,
 * read from the buffer in that order. It only decodes, since marshall throws, and size reports the
 * fixed 5 bytes the record takes.
 */
package sg.cymeza.voicechat.sdk.network.proto.contacts;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class CVersionStatus implements Marshallable {
    public int version;
    public byte status;

    /**
     * Status codes run from 0 through 8. unmarshall stores the byte as read and does not check it
     * against these.
     */
    public static final byte IMONLINE = 0;
    public static final byte IMHIDE = 1;
    public static final byte IMOFFLINE = 2;
    public static final byte ENUM_IMSTATUS_BUSY = 3;
    public static final byte ENUM_IMSTATUS_LEAVE = 4;
    public static final byte ENUM_IMSTATUS_GAMING = 5;
    public static final byte NO_REGISTER = 6;
    public static final byte ENUM_IMSTATUS_SLEEP = 7;
    public static final byte ENUM_IMSTATUS_PUSH = 8;

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        // 4 bytes for version plus 1 for status.
        return 5;
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer buf) {
        // A buffer with fewer than 5 bytes left becomes InvalidProtocolData, and @SneakyThrows
        // lets it propagate without a throws clause.
        try {
            version = buf.getInt();
            status = buf.get();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
