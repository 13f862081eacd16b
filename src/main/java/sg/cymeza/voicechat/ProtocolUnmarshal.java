/*
 * Reads strings and string maps from a ByteBuffer, turning buffer underflow into
 * InvalidProtocolData. Every read advances the buffer position, so calls must follow the field
 * order of the data.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Map;

import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public final class ProtocolUnmarshal {
    public static String readString(ByteBuffer byteBuffer) {
        String l = ProtoCodec.readString(byteBuffer);
        // A null from ProtoCodec becomes the empty string, so callers never get null.
        return l != null ? l : "";
    }

    public static String readLengthPrefixedString(ByteBuffer byteBuffer) throws InvalidProtocolData {
        try {
            // A 4-byte length in the buffer's byte order, followed by that many bytes; length 0
            // returns "" without reading further, and length 3 reads the next three bytes.
            int i = byteBuffer.getInt();
            if (i < 0) {
                throw new InvalidProtocolData("byteLen < 0");
            }
            if (i > 0) {
                byte[] bArr = new byte[i];
                byteBuffer.get(bArr);
                // The bytes are decoded with the platform default charset.
                return new String(bArr);
            }
            return "";
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public static void readStringMap(ByteBuffer byteBuffer, Map map) throws InvalidProtocolData {
        try {
            // A count of zero or less reads no entries; each entry is a key, then a value, both
            // read through readString.
            int i = byteBuffer.getInt();
            for (int i2 = 0; i2 < i; i2++) {
                String readString = readString(byteBuffer);
                // An exception from the value read or the put is logged and the loop moves on,
                // even an underflow on the value. Only underflow on the count or on a key reaches
                // the outer handler.
                try {
                    map.put(readString, readString(byteBuffer));
                } catch (Exception e) {
                    Log.w("HamoStatisSDK", "unmarshal failed", e);
                }
            }
        } catch (BufferUnderflowException e2) {
            throw new InvalidProtocolData(e2);
        }
    }
}
