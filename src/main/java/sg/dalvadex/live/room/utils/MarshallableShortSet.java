/*
 * Wraps a set of shorts so ProtoCodec's collection helpers can write it to and read it from a
 * ByteBuffer. size comes from ProtoCodec.collectionSize over the same set. Duplicate values
 * collapse on add, and the HashSet's iteration order decides element order.
 */
package sg.dalvadex.live.room.utils;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

public class MarshallableShortSet implements Marshallable, Serializable {
    public Set<Short> set;

    public MarshallableShortSet() {
        this.set = new HashSet<>();
    }

    public void add(short item) {
        set.add(item);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ShortSet{");
        builder.append(set);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        ProtoCodec.unmarshallCollection(in, this.set, Short.class);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        return ProtoCodec.marshallCollection(out, this.set, Short.class);
    }

    @Override
    public int size() {
        return ProtoCodec.collectionSize(this.set);
    }
}
