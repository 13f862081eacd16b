/*
 * Action that calls onFirstFrameRendered on the room listener it receives, bundled with two static
 * helpers, one for building strings and one for inserting into a map.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.dalvadex.live.room.IRoomListener;

public final class RoomListenerNotifier implements Action1 {
    /**
     * Appends in argument order with no separators, so (5, "a", "b", "c") gives "5abc".
     */
    public static void appendAll(StringBuilder builder, int number, String first, String second, String third) {
        builder.append(number);
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    // stores value under key and hands back result
    public static Integer putMapping(int value, HashMap map, Integer key, int result) {
        map.put(key, value);
        return result;
    }

    @Override
    public void call(Object obj) {
        ((IRoomListener) obj).onFirstFrameRendered();
    }
}
