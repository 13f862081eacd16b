/*
 * Logs any error it receives under Sniffer.TAG, prefixed with the sendSniffPacketToEachServer call
 * name. It also offers a static helper building a one-entry HashMap from a class to a Protobuf
 * value.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.dalvadex.live.room.sniff.Sniffer;

public final class SniffErrorAction implements rx.functions.Action1 {
    public static HashMap singleEntryMap(Class type, com.google.firebase.encoders.proto.Protobuf value) {
        HashMap map = new HashMap<>();
        map.put(type, value);
        return map;
    }

    @Override
    public void call(Object o) {
        // A null argument prints as "null" in the message.
        String message = "sendSniffPacketToEachServer() called, error: " + (Throwable) o;
        LogFacade.error(Sniffer.TAG, message);
    }
}
