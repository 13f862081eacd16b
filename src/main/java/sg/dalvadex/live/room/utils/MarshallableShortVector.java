/*
 * Wraps a list of shorts so ProtoCodec's collection helpers can write it to and read it from a
 * ByteBuffer. size comes from ProtoCodec.collectionSize over the same list. Unlike the set form,
 * it keeps insertion order and duplicate values.
 */
package sg.dalvadex.live.room.utils;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

public class MarshallableShortVector implements Marshallable, Serializable {
    public List<Short> vector;

    public MarshallableShortVector() {
        this.vector = new ArrayList<>();
    }

    public void add(short item) {
        vector.add(item);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ShortVector{");
        builder.append(vector);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        ProtoCodec.unmarshallCollection(in, this.vector, Short.class);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        return ProtoCodec.marshallCollection(out, this.vector, Short.class);
    }

    @Override
    public int size() {
        return ProtoCodec.collectionSize(this.vector);
    }
}
