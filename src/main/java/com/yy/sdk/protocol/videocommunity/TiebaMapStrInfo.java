/*
 * Wraps a string-to-string map as a nested wire value that can also be Java-serialized, encoding
 * and decoding it through ProtoCodec.
 */
package com.yy.sdk.protocol.videocommunity;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.Marshallable;

public class TiebaMapStrInfo implements Marshallable, Serializable {
    public Map<String, String> mapStr = new HashMap();

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        return ProtoCodec.writeMap(out, this.mapStr, String.class);
    }

    @Override
    public int size() {
        // Null values become empty strings in place before the length is measured. For example,
        // {"a" -> null} turns into {"a" -> ""}, and that is what a later marshall writes.
        for (Map.Entry<String, String> entry : this.mapStr.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return ProtoCodec.mapSize(this.mapStr);
    }

    @Override
    public String toString() {
        return StringBuilderHelper2.buildString(new StringBuilder("TiebaMapStrInfo{mapStr="), this.mapStr, '}');
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        // There is no catch here: unlike the other decoders in this package, whatever readMap
        // throws on a short buffer propagates unwrapped.
        ProtoCodec.readMap(in, this.mapStr, String.class, String.class);
    }
}
