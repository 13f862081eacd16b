/*
 * Describes a suit as an int id, two strings and two maps (one int-to-int, one string-to-string),
 * written and read in that order. size gives the byte count that marshall needs.
 */
package sg.dalvadex.live.protocol.groupvideo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class MultiRoomSuitInfo implements Marshallable{
    public static int URI;


    public int suitId;
    public String name;
    public String iconUrl;
    /**
     * Both maps are created in the constructor and filled in place by unmarshall.
     */
    public Map<Integer,Integer> resourceInfos;
    public Map<String,String> reserve;
    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.suitId);
        ProtoCodec.writeString(out, this.name);
        ProtoCodec.writeString(out, this.iconUrl);
        ProtoCodec.writeMap(out, this.resourceInfos, Integer.class);
        ProtoCodec.writeMap(out, this.reserve, String.class);
        return out;
    }

    @Override
    public final int size() {

        // 4 is the int suitId, and the strings and maps add the lengths ProtoCodec computes for
        // them.
        int size = 4;

        size = size + ProtoCodec.stringSize(this.name);

        size += ProtoCodec.stringSize(this.iconUrl);

        size += ProtoCodec.mapSize(this.resourceInfos);

        size += ProtoCodec.mapSize(this.reserve);

        return size;
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer in) {
        // A truncated buffer raises BufferUnderflowException, which is rethrown as
        // InvalidProtocolData. Fields read before the failure keep their new values.
        try {
            this.suitId = in.getInt();
            this.name = ProtoCodec.readString(in);
            this.iconUrl = ProtoCodec.readString(in);
            ProtoCodec.readMap(in, this.resourceInfos, Integer.class, Integer.class);
            ProtoCodec.readMap(in, this.reserve, String.class, String.class);

        }
        catch (BufferUnderflowException e) {

            throw new InvalidProtocolData(e);

        }
    }

    @Override
    public final String toString() {
        // Only suitId and resourceInfos are printed; name, iconUrl and reserve are left out.
        final StringBuilder sb = new StringBuilder("MultiRoomSuitInfo{");
        sb.append("suitId=").append(this.suitId);
        return StringBuilderHelper2.buildString(sb.append(", resourceInfos="), this.resourceInfos, '}');
    }

    /**
     * The maps must exist before unmarshall runs, because it reads into them instead of replacing
     * them.
     */
    public MultiRoomSuitInfo() {
        this.resourceInfos = new HashMap<Integer, Integer>();
        this.reserve = new HashMap<String, String>();
    }
}
