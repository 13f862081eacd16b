/*
 * Holds one config message decoded from a ByteBuffer: an int uri followed by a list of event id
 * strings, filled in place into eventIds. It is only read, never written: marshall throws and size
 * reports zero.
 */
package sg.cymeza.voicechat.svcapi.stat.statsdk;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

public class StatSdkEventConfig implements Marshallable {

    public int uri;
    public ArrayList<String> eventIds = new ArrayList<>();

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final String toString() {
        return "StatSdkEventConfig=" + '{' +
                "uri=" + this.uri +
                ",eventIds=" + this.eventIds +
                '}';
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        // The uri int comes first in the buffer, so it must be read before the event id list.
        this.uri = byteBuffer.getInt();
        ProtoCodec.h(byteBuffer, this.eventIds, String.class);
    }
}
