/*
 * Encodes and decodes a search request with the fields appId, seqId, searchKey and a trailing int
 * named reserver, and unmarshall reads exactly the order marshall writes. The size, sequence and
 * URI accessors follow the same IProtocol pattern as the other messages here.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PSearchUserInfo implements IProtocol {
    public int appId;
    public int reserver;
    public String searchKey;
    public int seqId;

    public static final int URI = 51485;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(appId);
        byteBuffer.putInt(seqId);
        ProtoCodec.marshallString(byteBuffer, searchKey);
        byteBuffer.putInt(reserver);
        return byteBuffer;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int n) {
        seqId = n;
    }

    @Override
    public final int size() {
        // size() overwrites searchKey with the result of ProtoCodec.normalizeString, so calling
        // size() before marshall makes marshall write the normalized key; marshall on its own does
        // not normalize.
        searchKey = ProtoCodec.normalizeString(searchKey);
        // 12 = appId, seqId and reserver, at 4 bytes each.
        return ProtoCodec.calcStringSize(searchKey) + 12;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            try {
                appId = byteBuffer.getInt();
                seqId = byteBuffer.getInt();
                searchKey = ProtoCodec.unmarshallString(byteBuffer);
                // reserver is mandatory: a buffer that ends right after searchKey underflows and
                // is reported as InvalidProtocolData.
                reserver = byteBuffer.getInt();
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
