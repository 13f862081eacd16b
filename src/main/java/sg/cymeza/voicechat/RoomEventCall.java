/*
 * Captures a seat status, an enabled flag and a timestamp, then replays them as onSeatUpdated on
 * each listener passed to call. The listener must be an IRoomListener.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;

public final class RoomEventCall implements Action1 {
    public final long timestamp;
    public final int status;
    public final boolean enabled;

    public RoomEventCall(int status, boolean enabled, long timestamp) {
        this.timestamp = timestamp;
        this.status = status;
        this.enabled = enabled;
    }

    @Override
    public final void call(Object listener) {
        ((IRoomListener) listener).onSeatUpdated(this.status, this.enabled, this.timestamp);
    }
}
