package sg.cymeza.voicechat;

import android.os.MessageQueue;
import android.os.SystemClock;

import sg.dalvadex.live.room.RoomHelper;

/** Records, once, how long after the stat start the main looper first went idle in the same room instance. */
public final class IdleTimeHandler implements MessageQueue.IdleHandler {
    private final int instanceId;
    private final long startUptime;
    private final RoomStatCollector collector;

    public IdleTimeHandler(int instanceId, long startUptime, RoomStatCollector collector) {
        this.instanceId = instanceId;
        this.startUptime = startUptime;
        this.collector = collector;
    }

    @Override
    public boolean queueIdle() {
        if (RoomHelper.getRoomState().instanceId() == instanceId) {
            long idleMs = SystemClock.uptimeMillis() - startUptime;
            LogFacade.debug(RoomStatCollector.TAG, "markIdleTime: " + idleMs);
            collector.getStat().onExtraEvent("l_r_idle_ts", String.valueOf(idleMs));
        }
        return false;
    }
}
