/*
 * Encodes and decodes a message with appId, seqId, the byte arrays oldPasswdMd5, passwdMd5 and
 * newSalt, a 64-bit uid and a string-to-string clientInfo map. marshall always writes every field.
 * unmarshall treats uid and clientInfo as an optional tail, so it accepts buffers that end right
 * after newSalt. toString prints each array by its element values.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PUpdatePassword implements IProtocol {
    public int appId;
    /**
     * Starts empty so that size() and marshall work when no client info is set, and so that
     * unmarshall has a map to fill.
     */
    public Map<String, String> clientInfo = new HashMap<>();
    public byte[] newSalt;
    public byte[] oldPasswdMd5;
    public byte[] passwdMd5;
    public int seqId;
    public long uid;

    public static final int URI = 51997;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(appId);
        byteBuffer.putInt(seqId);
        ProtoCodec.marshallBytes(byteBuffer, oldPasswdMd5);
        ProtoCodec.marshallBytes(byteBuffer, passwdMd5);
        ProtoCodec.marshallBytes(byteBuffer, newSalt);
        byteBuffer.putLong(uid);
        ProtoCodec.marshallMap(byteBuffer, clientInfo, String.class);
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
        // 16 = appId and seqId (4 bytes each) plus the 8-byte uid; ProtoCodec measures the three
        // arrays and the map.
        return ProtoCodec.calcMapSize(clientInfo) + ProtoCodec.calcBytesSize(newSalt) + ProtoCodec.calcBytesSize(passwdMd5) + ProtoCodec.calcBytesSize(oldPasswdMd5) + 16;
    }

    @Override
    public final String toString() {
        return StringBuilderHelper2.buildString(new StringBuilder("PUpdatePassword{appId=").append(appId).append(", seqId=").append(seqId).append(", oldPasswdMd5=").append(Arrays.toString(oldPasswdMd5)).append(", passwdMd5=").append(Arrays.toString(passwdMd5)).append(", newSalt=").append(Arrays.toString(newSalt)).append(", clientInfo="), clientInfo, '}');
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            try {
                appId = byteBuffer.getInt();
                seqId = byteBuffer.getInt();
                oldPasswdMd5 = ProtoCodec.unmarshallBytes(byteBuffer);
                passwdMd5 = ProtoCodec.unmarshallBytes(byteBuffer);
                newSalt = ProtoCodec.unmarshallBytes(byteBuffer);
                // When the buffer ends after newSalt, uid keeps its prior value (0 on a fresh
                // instance) and clientInfo is left as it was. When 1 to 7 bytes remain, getLong
                // underflows and the message is rejected as InvalidProtocolData.
                if (byteBuffer.hasRemaining()) {
                    uid = byteBuffer.getLong();
                    ProtoCodec.unmarshallMap(byteBuffer, clientInfo, String.class, String.class);
                }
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
