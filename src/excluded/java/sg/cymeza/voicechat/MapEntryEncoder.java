/*
 * Encodes one map entry by writing its key under descriptor y.a and its value under descriptor y.b
 * of the given encoder context.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public MapEntryEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException if the arguments are not a Map.Entry and a
        // ValueEncoderContext.
        Map.Entry entry = (Map.Entry) obj;
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
        valueEncoderContext.writeObject(com.google.firebase.encoders.proto.y.a, entry.getKey());
        valueEncoderContext.writeObject(com.google.firebase.encoders.proto.y.b, entry.getValue());
    }
}
