/*
 * Report of per-uri response-time lists: uid, a platform byte, a network-type byte and a country
 * code, then a list of events, each a uri with a list of short times, then appId. marshall always
 * writes appId, while unmarshall reads it only when at least four bytes remain, so a body without
 * it still decodes.
 */
package sg.cymeza.voicechat.sdk.network.proto.stat;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

public class PProtoEventReport implements Marshallable {


    public static final int URI = 0x69c8;
    public int uid;
    public byte platform;
    public byte netType;
    public String countryCode;
    public int appId;
    public ArrayList<PProtoEvent> eventList = new ArrayList<>();


    @Override
    public final void unmarshall(ByteBuffer in) {
        this.uid = in.getInt();
        this.platform = in.get();
        this.netType = in.get();
        this.countryCode = ProtoCodec.readString(in);
        ProtoCodec.readList(in, eventList, PProtoEvent.class);
        // With fewer than four bytes left, appId keeps its previous value, which is 0 on a new
        // object.
        if (in.remaining() >= 4) {
            this.appId = in.getInt();
        }

    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.uid);
        out.put(this.platform);
        out.put(this.netType);
        ProtoCodec.writeString(out, this.countryCode);
        ProtoCodec.writeList(out, this.eventList, PProtoEvent.class);
        out.putInt(this.appId);
        return out;
    }

    @Override
    public final int size() {
        // 4 uid + 1 platform + 1 netType + 4 appId = 10; the string and the list add their encoded
        // sizes.
        int currentSize = 10;
        currentSize += ProtoCodec.stringSize(this.countryCode);
        currentSize += ProtoCodec.listSize(this.eventList);
        return currentSize;
    }

    public static class PProtoEvent implements Marshallable {
        int uri;
        ArrayList<Short> resTimes = new ArrayList();

        public PProtoEvent() {
        }

        @Override
        public final void unmarshall(ByteBuffer in) {
            this.uri = in.getInt();
            ProtoCodec.readList(in, this.resTimes, Short.class);
        }

        @Override
        public final ByteBuffer marshall(ByteBuffer out) {
            out.putInt(this.uri);
            ProtoCodec.writeList(out, this.resTimes, Short.class);
            return out;
        }

        @Override
        public final int size() {
            // 4 bytes for uri plus the encoded list of shorts.
            return 4 + ProtoCodec.listSize(this.resTimes);
        }

        @Override
        public final String toString() {
            // Prints like "(5 -> [12, 30])", using the list's own toString.
            return "(" + this.uri + " -> " + this.resTimes + ")";
        }
    }
}
