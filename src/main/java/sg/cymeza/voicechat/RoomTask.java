/*
 * Bundles a target, a payload, an int and a boolean so the work can be queued as a Runnable. The
 * constructor that is chosen fixes the type, and run branches on it.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

import java.util.Map;

import sg.dalvadex.live.room.IRoomListener;
import sg.dalvadex.live.room.data.RoomDetail;

/**
 * One Runnable for two jobs, chosen by type. Type 0 sends a room detail update to the forwarder's
 * upstream listener. Type 1 pushes an id-to-name map into the media engine.
 */
public final class RoomTask implements Runnable {
    public final boolean index;
    public final Object obj;
    public final Object target;
    public final int type;
    public final int value;

    /**
     * For type 1, value becomes the first argument and index the last argument of setM3u8Urls.
     */
    public RoomTask(AudioEngineImpl target, Map obj, int value, boolean index) {
        this.type = 1;
        this.target = target;
        this.obj = obj;
        this.value = value;
        this.index = index;
    }

    /**
     * The parameter order here is boolean then int, which is the reverse of the type 1
     * constructor.
     */
    public RoomTask(RoomListenerForwarder target, RoomDetail obj, boolean index, int value) {
        this.type = 0;
        this.target = target;
        this.obj = obj;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        int type = this.type;
        boolean index = this.index;
        int value = this.value;
        Object obj = this.obj;
        Object target = this.target;
        // Any non-zero type takes the media path; the constructors only ever set 0 or 1.
        if (type != 0) {
            AudioEngineImpl engine = (AudioEngineImpl) target;
            Map<Integer, String> map = (Map<Integer, String>) (Map) obj;
            if (engine.yyMedia != null) {
                // Flattens the map into parallel arrays in key iteration order. For example,
                // {5:"a", 9:"b"}, iterated in that order, gives ids [5, 9] and names ["a", "b"].
                // An empty map passes two empty arrays. If yyMedia is null, nothing is sent.
                int[] ids = new int[map.size()];
                String[] names = new String[map.size()];
                int i = 0;
                for (Number key : map.keySet()) {
                    int id = key.intValue();
                    String name = map.get(Integer.valueOf(id));
                    ids[i] = id;
                    names[i] = name;
                    i++;
                }
                YYMedia media = engine.yyMedia;
                if (media != null) {
                    media.setM3u8Urls(value, ids, names, index);
                }
            }
            return;
        }
        IRoomListener upstream = ((RoomListenerForwarder) target).upstream;
        // The forwarder drops callbacks while it has no upstream.
        if (upstream != null) {
            upstream.onRoomDetailUpdated((RoomDetail) obj, index, value);
        }
    }
}
