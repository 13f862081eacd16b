/*
 * Describes one room resource as seven int attributes, six strings, a string list, an int list and
 * a string map, encoded in that order. size predicts the byte count that marshall writes, and
 * unmarshall reads the same sequence back. unmarshall fills the lists and map that the constructor
 * created rather than replacing them. A change to field order or types must be made identically in
 * all three methods. toString quotes each string field and appends the collections for logging.
 */
package sg.dalvadex.live.protocol.groupvideo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class MultiRoomResourceInfo implements Marshallable{
    public static int URI;
    public int resourceId;

    public int resourceType;

    public int attribute;
    public int specialType;
    public int isReversal;

    public int isUsing;

    public int remain;
    public String name;
    public String preview;
    public String resourceUrl;
    public String frameUrl;
    public String musicUrl;
    public String headUrl;

    /**
     * These collections are created in the constructor and filled in place by unmarshall.
     */
    public List<String> dynThemeUrl;
    public List<Integer> voiceUids;
    public Map<String,String> reserve;
    @Override
    public final ByteBuffer marshall(ByteBuffer out) {


        // The seven ints come first at 4 bytes each, which is the 28 counted in size.
        out.putInt(this.resourceId);
        out.putInt(this.resourceType);
        out.putInt(this.attribute);
        out.putInt(this.specialType);
        out.putInt(this.isReversal);
        out.putInt(this.isUsing);
        out.putInt(this.remain);

        ProtoCodec.writeString(out, this.name);

        ProtoCodec.writeString(out, this.preview);

        ProtoCodec.writeString(out, this.resourceUrl);

        ProtoCodec.writeString(out, this.frameUrl);

        ProtoCodec.writeString(out, this.musicUrl);

        ProtoCodec.writeString(out, this.headUrl);

        // The two lists and the map follow the strings, and each is passed to ProtoCodec with its
        // element class.
        ProtoCodec.writeList(out, this.dynThemeUrl, String.class);

        ProtoCodec.writeList(out, this.voiceUids, Integer.class);

        ProtoCodec.writeMap(out, this.reserve, String.class);


        return out;
    }

    @Override
    public final int size() {
        // 28 covers the seven int fields at 4 bytes each. Each string, list and map adds the
        // length ProtoCodec computes for it, so any new field needs a matching term here.
        int size = 28;

        size = size + ProtoCodec.stringSize(this.name);

        size += ProtoCodec.stringSize(this.preview);

        size += ProtoCodec.stringSize(this.resourceUrl);

        size += ProtoCodec.stringSize(this.frameUrl);

        size += ProtoCodec.stringSize(this.musicUrl);

        size += ProtoCodec.stringSize(this.headUrl);

        size += ProtoCodec.listSize(this.dynThemeUrl);

        size += ProtoCodec.listSize(this.voiceUids);

        size += ProtoCodec.mapSize(this.reserve);


        return size;
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer in) {

        // A buffer that ends early throws BufferUnderflowException, which is rethrown as
        // InvalidProtocolData. Fields read before the failure keep their new values.
        try {
            this.resourceId = in.getInt();
            this.resourceType = in.getInt();
            this.attribute = in.getInt();
            this.specialType = in.getInt();
            this.isReversal = in.getInt();
            this.isUsing = in.getInt();
            this.remain = in.getInt();

            this.name = ProtoCodec.readString(in);
            this.preview = ProtoCodec.readString(in);
            this.resourceUrl = ProtoCodec.readString(in);
            this.frameUrl = ProtoCodec.readString(in);
            this.musicUrl = ProtoCodec.readString(in);
            this.headUrl = ProtoCodec.readString(in);
            // Nothing is assigned from these calls; the decoded entries go into the collections
            // passed in.
            ProtoCodec.readList(in, this.dynThemeUrl, String.class);
            ProtoCodec.readList(in, this.voiceUids, Integer.class);
            ProtoCodec.readMap(in,this.reserve, String.class, String.class);

        }
        catch (BufferUnderflowException e) {

            throw new InvalidProtocolData(e);

        }
    }

    @Override
    public final String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append("MultiRoomResourceInfo{");

        sb.append("resourceId=").append(this.resourceId);
        sb.append(", resourceType=").append(this.resourceType);
        sb.append(", attribute=").append(this.attribute);
        sb.append(", specialType=").append(this.specialType);
        sb.append(", isReversal=").append(this.isReversal);
        sb.append(", isUsing=").append(this.isUsing);
        sb.append(", remain=").append(this.remain);

        // String fields are wrapped in single quotes, so an empty value shows as '' in logs.
        sb.append(", name=").append("\'").append(this.name).append("\'");
        sb.append(", preview=").append("\'").append(this.preview).append("\'");
        sb.append(", resourceUrl=").append("\'").append(this.resourceUrl).append("\'");
        sb.append(", frameUrl=").append("\'").append(this.frameUrl).append("\'");
        sb.append(", musicUrl=").append("\'").append(this.musicUrl).append("\'");
        sb.append(", headUrl=").append("\'").append(this.headUrl).append("\'");
        sb.append(", dynThemeUrl=").append(this.dynThemeUrl);
        sb.append(", voiceUids=").append(this.voiceUids);
        // The reserve map is appended by the helper, with '}' passed as the closing character.
        return StringBuilderHelper2.buildString(sb.append(", reserve="), this.reserve, '}');

    }

    /**
     * The collections are created up front because unmarshall hands them to ProtoCodec to fill
     * rather than assigning new ones.
     */
    public MultiRoomResourceInfo(){

        this.dynThemeUrl = new ArrayList<String>();
        this.voiceUids = new ArrayList<Integer>();
        this.reserve = new HashMap<String, String>();
    }
}
