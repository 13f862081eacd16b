/*
 * Holds one cached statistics event, made of an id, a numeric type, a string map and two flags,
 * and encodes it to a ByteBuffer and back. marshall writes the type as an int, the eventId through
 * ProtoCodec, an int entry count, each key followed by its value, and then one byte for isHightPri
 * and one for isDefer. unmarshall reads the same layout back and treats every key and value as a
 * length-prefixed string. size predicts the byte count of that layout by walking the map the same
 * way marshall does.
 */
package sg.cymeza.voicechat.sdk.stat.info.eventstat;

import android.util.Log;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.ProtocolUnmarshal;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.IInfo;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class CacheEvent implements IInfo, Marshallable, Serializable {
    /**
     * A new event starts with an empty id, isDefer true, isHightPri false and an empty map, so
     * unmarshall can put entries into events without creating it first.
     */
    public String eventId = "";
    public boolean isDefer = true;
    public boolean isHightPri = false;
    public Map<String, String> events = new HashMap<>();
    /**
     * Written first, as a four-byte int, before the id.
     */
    public int type;

    public CacheEvent() {
    }

    @Override
    public int uri() {
        // Record kind 2, distinct from the 0 returned by StaticsInfo.
        return 2;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.type);
        ProtoCodec.writeString(out, this.eventId);
        Map<String, String> map = this.events;
        // A null map and an empty map both encode as a count of 0 with no entries, so decoding
        // gives back an empty map in either case.
        if (map != null && map.size() != 0) {
            Set<Map.Entry<String, String>> set = map.entrySet();
            // The count comes before the entries, so unmarshall knows how many key and value pairs
            // to read.
            out.putInt(set.size());
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            // entries go to whatever buffer a nested value hands back; the trailing flags go to the original one
            ByteBuffer dest = out;

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                // Each key is encoded by its runtime type. Short, Integer, Byte and Long keys are
                // written at their raw width, while String and byte[] keys are written as an int
                // length followed by the bytes. For example, key "ab" becomes int 2 and then two
                // bytes, six bytes in all.
                if (key instanceof Short) {
                    dest.putShort((Short)key);
                } else if (key instanceof Integer) {
                    dest.putInt((Integer)key);
                } else if (key instanceof Byte) {
                    dest.put((Byte)key);
                } else if (key instanceof Long) {
                    dest.putLong((Long)key);
                } else if (key instanceof String) {
                    String str = (String)key;
                    // An empty string writes only a length of 0, with no content bytes.
                    if (str != null && str.length() > 0) {
                        byte[] value = str.getBytes();
                        dest.putInt(value.length);
                        dest.put(value);
                    } else {
                        dest.putInt(0);
                    }
                } else {
                    // Any key type not handled above stops marshalling with IllegalStateException,
                    // and the bytes already written stay in the buffer.
                    if (!(key instanceof byte[])) {
                        throw new IllegalStateException("marshall Map but unknown key type: " + key.getClass().getName());
                    }

                    byte[] v = (byte[])key;
                    if (v != null) {
                        dest.putInt(v.length);
                        dest.put(v);
                    } else {
                        dest.putInt(0);
                    }
                }

                Object value = entry.getValue();
                // A Marshallable value writes itself and may return a different buffer, where
                // later entries continue. Strings and byte[] values use the same length-then-bytes
                // form as keys, so value "xyz" takes seven bytes.
                if (value instanceof Marshallable) {
                    Marshallable m = (Marshallable)value;
                    dest = m.marshall(dest);
                } else if (value instanceof String) {
                    String str = (String)value;
                    if (str != null && str.length() > 0) {
                        byte[] v = str.getBytes();
                        dest.putInt(v.length);
                        dest.put(v);
                    } else {
                        dest.putInt(0);
                    }
                } else {
                    if (!(value instanceof byte[])) {
                        throw new IllegalStateException("marshall Map but unknown value type: " + value.getClass().getName());
                    }

                    byte[] v = (byte[])value;
                    if (v != null) {
                        dest.putInt(v.length);
                        dest.put(v);
                    } else {
                        dest.putInt(0);
                    }
                }
            }
        } else {
            out.putInt(0);
        }

        // Both flags are written to out, one byte each, 1 for true and 0 for false, with high
        // priority first.
        out.put((byte)(this.isHightPri ? 1 : 0));
        out.put((byte)(this.isDefer ? 1 : 0));
        return out;
    }

    @Override
    public int size() {
        // Starts with four bytes for type, the encoded eventId, and four bytes for the entry
        // count, which marshall writes even for an empty map.
        int size = 4 + ProtoCodec.sizeOfString(this.eventId) + 4;
        Map<String, String> map = this.events;
        if (map != null) {
            Set<Map.Entry<String, String>> set = map.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                if (key instanceof Short) {
                    size += 2;
                } else if (key instanceof Integer) {
                    size += 4;
                } else if (key instanceof Long) {
                    size += 8;
                } else if (key instanceof byte[]) {
                    byte[] b = (byte[])key;
                    // A length-prefixed key costs four bytes plus its content, matching the int
                    // length and bytes that marshall puts out. Key "ab" with value "xyz" together
                    // add 6 + 7 = 13.
                    size = b == null ? size + 4 : size + b.length + 4;
                } else if (key instanceof String) {
                    String str = (String)key;
                    size = str == null ? size + 4 : size + str.getBytes().length + 4;
                } else {
                    if (!(key instanceof Byte)) {
                        throw new IllegalStateException("calcMarshallSize Map but unknown key type: " + key.getClass().getName());
                    }

                    // A Byte key costs one byte.
                    ++size;
                }

                Object value = entry.getValue();
                if (value instanceof Integer) {
                    size += 4;
                } else if (value instanceof Short) {
                    size += 2;
                } else if (value instanceof Long) {
                    size += 8;
                } else if (value instanceof Marshallable) {
                    Marshallable m = (Marshallable)value;
                    size += m.size();
                } else if (value instanceof String) {
                    String str = (String)value;
                    size = str == null ? size + 4 : size + str.getBytes().length + 4;
                } else if (value instanceof byte[]) {
                    byte[] b = (byte[])value;
                    size = b == null ? size + 4 : size + b.length + 4;
                } else {
                    if (!(value instanceof Byte)) {
                        throw new IllegalStateException("calcMarshallSize Map but unknown value type: " + value);
                    }

                    ++size;
                }
            }
        }

        // Two more bytes for the isHightPri and isDefer flags at the end.
        size += 2;
        return size;
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer in) {
        // Type and id are read outside the try, so a buffer too short for them raises
        // BufferUnderflowException directly rather than InvalidProtocolData.
        this.type = in.getInt();
        this.eventId = ProtocolUnmarshal.readString(in);
        Map<String, String> map = this.events;

        try {
            // A count of zero or below reads no entries.
            int count = in.getInt();

            for(int n = 0; n < count; ++n) {
                // Each key is read as a length-prefixed string. A short buffer at this point ends
                // decoding with InvalidProtocolData.
                String k = ProtocolUnmarshal.readLengthPrefixedString(in);

                try {
                    // A failure while reading a value, including a short buffer, is only logged;
                    // that pair is skipped and the loop goes on to the next entry.
                    String v = ProtocolUnmarshal.readLengthPrefixedString(in);
                    map.put(k, v);
                } catch (Exception e) {
                    Log.w("HamoStatisSDK", "unmarshal failed", e);
                }
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }

        // Only a byte equal to 1 counts as true, so any other value clears the flag. These reads
        // sit outside the try, so a missing flag byte surfaces as BufferUnderflowException.
        this.isHightPri = in.get() == 1;
        this.isDefer = in.get() == 1;
    }
}
