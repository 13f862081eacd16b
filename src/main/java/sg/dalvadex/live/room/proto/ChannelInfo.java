/*
 * Carries a channel's media-source update timestamp and a map from integer keys to per-user
 * entries, encoded as the 8-byte timestamp followed by the map through ProtoCodec.
 */
package sg.dalvadex.live.room.proto;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

public class ChannelInfo implements Marshallable {
    public long mediaSrcUpdateTs;
    /**
     * A LinkedHashMap keeps insertion order, so toString lists entries in the order they were put
     * or decoded.
     */
    public LinkedHashMap<Integer, ChannelUserInfo> infoMap = new LinkedHashMap<>();

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putLong(this.mediaSrcUpdateTs);
        ProtoCodec.marshallMap(byteBuffer, this.infoMap, ChannelUserInfo.class);
        return byteBuffer;
    }

    @Override
    public final int size() {
        // The 8 covers the long timestamp written first in marshall; the map's encoded length
        // comes from ProtoCodec.
        return ProtoCodec.calcMapSize(this.infoMap) + 8;
    }

    @Override
    public final String toString() {
        return "ChannelInfo{ts=" + this.mediaSrcUpdateTs + ", infoMap=" + this.infoMap + '}';
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        this.mediaSrcUpdateTs = byteBuffer.getLong();
        ProtoCodec.unmarshallMap(byteBuffer, this.infoMap, Integer.class, ChannelUserInfo.class);
    }
}
