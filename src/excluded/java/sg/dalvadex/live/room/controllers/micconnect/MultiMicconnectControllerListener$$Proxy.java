/*
 * Turns a numbered room event plus a varargs payload into typed MicconnectListener callbacks.
 * onEvent walks the handler list that the RoomEventListener3 supplies and, for each entry, unboxes
 * the arguments in the order that event code expects and calls the matching method. Null entries
 * in that list are logged and skipped.
 */
package sg.dalvadex.live.room.controllers.micconnect;

import java.util.Iterator;
import java.util.List;

import sg.cymeza.voicechat.MicconnectListener;
import sg.cymeza.voicechat.RoomEventListener;
import sg.cymeza.voicechat.RoomEventListener3;

/**
 * Handles only the codes listed in the switch. Any other code falls through silently for every
 * handler, so a new event needs a new case here.
 */
public class MultiMicconnectControllerListener$$Proxy implements RoomEventListener {
    /**
     * Used as the log tag when a null handler is found. It matches the TAG constant of
     * MultiMicconnectControllerListener.
     */
    public String getTag() {
        return "MultiMicconnectControllerListener";
    }

    /**
     * i is the event code and args its payload. Each case reads args by position and casts to the
     * exact boxed type, so a caller passing too few values or a different box (for example a Long
     * where an Integer is expected) gets an ArrayIndexOutOfBoundsException or a
     * ClassCastException.
     */
    public void onEvent(RoomEventListener3 roomEventListener3, int i, Object... args) {
        // The handler list is treated as holding MicconnectListener instances. An empty list means
        // the event reaches no one, and nothing is logged.
        Iterator<MicconnectListener> iterator = ((List<MicconnectListener>) roomEventListener3.getEventHandlers()).iterator();

        while (iterator.hasNext()) {
            MicconnectListener next = iterator.next();
            // The switch sits inside the loop, so the code is checked again for every handler, and
            // each handler receives the same args array.
            switch (i) {
                case 1002:
                    if (next != null) {
                        next.onMicconnectSpeakModeChanged();
                        break;
                    } else {
                        roomEventListener3.LogI(getTag(), "eventHandler is null");
                        break;
                    }
                case 1004:
                    if (next != null) {
                        next.onMicconnectWaitListKicked();
                        break;
                    } else {
                        roomEventListener3.LogI(getTag(), "eventHandler is null");
                        break;
                    }
                case 1005:
                    if (next != null) {
                        next.onMicconnectWaitListChanged();
                        break;
                    } else {
                        roomEventListener3.LogI(getTag(), "eventHandler is null");
                        break;
                    }
                case 1009:
                    if (next != null) {
                        // Code 1009 carries one Integer.
                        next.onMicconnectFreeModeChanged(((Integer) args[0]).intValue());
                        break;
                    } else {
                        roomEventListener3.LogI(getTag(), "eventHandler is null");
                        break;
                    }
                case 1010:
                    if (next != null) {
                        // Code 1010 carries a Short followed by three Integers, in that order.
                        next.onMicconnectIncoming(((Short) args[0]).shortValue(), ((Integer) args[1]).intValue(),
                                ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
                        break;
                    } else {
                        roomEventListener3.LogI(getTag(), "eventHandler is null");
                        break;
                    }
                case 1011:
                    if (next != null) {
                        // Code 1011 carries eight values: a Short, four Integers, then three
                        // Booleans.
                        next.onMicconnectStopped(((Short) args[0]).shortValue(), ((Integer) args[1]).intValue(),
                                ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue(),
                                ((Integer) args[4]).intValue(), ((Boolean) args[5]).booleanValue(),
                                ((Boolean) args[6]).booleanValue(), ((Boolean) args[7]).booleanValue());
                        break;
                    } else {
                        roomEventListener3.LogI(getTag(), "eventHandler is null");
                        break;
                    }
                case 1013:
                    if (next != null) {
                        next.onUnsupportedMicconnectReceive(((Integer) args[0]).intValue());
                        break;
                    } else {
                        roomEventListener3.LogI(getTag(), "eventHandler is null");
                        break;
                    }
                case 1014:
                    if (next != null) {
                        next.onMicconnectInfoChange(((Short) args[0]).shortValue(), ((Integer) args[1]).intValue());
                        break;
                    } else {
                        roomEventListener3.LogI(getTag(), "eventHandler is null");
                        break;
                    }
                case 1019:
                    if (next != null) {
                        // The list is passed through unchanged, so every handler sees the same
                        // list instance.
                        next.onSpeakingStateChange((List) args[0]);
                        break;
                    } else {
                        roomEventListener3.LogI(getTag(), "eventHandler is null");
                        break;
                    }
                case 1020:
                    if (next != null) {
                        // Code 1020 differs from 1010: its third value is a Long, not an Integer.
                        next.onMicconnectInterrupt(((Short) args[0]).shortValue(), ((Integer) args[1]).intValue(),
                                ((Long) args[2]).longValue(), ((Integer) args[3]).intValue());
                        break;
                    } else {
                        roomEventListener3.LogI(getTag(), "eventHandler is null");
                        break;
                    }
                case 1021:
                    if (next != null) {
                        // Code 1021 has no Short. It carries two Integers, a Long, an Integer,
                        // then two Booleans.
                        next.onMicconnectMuteStateChanged(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
                                ((Long) args[2]).longValue(), ((Integer) args[3]).intValue(),
                                ((Boolean) args[4]).booleanValue(), ((Boolean) args[5]).booleanValue());
                        break;
                    } else {
                        roomEventListener3.LogI(getTag(), "eventHandler is null");
                        break;
                    }
            }
        }
    }
}
