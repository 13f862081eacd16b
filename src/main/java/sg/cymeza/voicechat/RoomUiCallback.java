package sg.cymeza.voicechat;

import sg.dalvadex.live.room.CallStateCallbacks;
import sg.dalvadex.live.room.LiveLibSettings;

/** The UI process's room callback: supplies the live-library settings and the stat sink, and keeps the room and owner status the session reports. */
public class RoomUiCallback extends RoomSessionListener.NullRoomSessionListener implements CallStateCallbacks {
    private static final String TAG = "RoomUiCallback";

    public final LiveLibConfig settings = new LiveLibConfigImpl(() -> SettingsManager2.getSettings(LiveLibSettings.class));
    public final StatSink statSink = new StatSink();
    /** Told the owner status whenever it changes. */
    public volatile CallStateCallbacks.CallStateListener bridge;

    private volatile boolean inRoom;
    private volatile byte ownerStatus;
    private volatile int ownerUid;
    private volatile long roomId;
    private volatile boolean themeLive;

    public void setInRoom(boolean inRoom) {
        AppLog.info(TAG, "setInRoom: " + inRoom);
        this.inRoom = inRoom;
    }

    public void updateOwnerStatus(byte status, int ownerUid, long roomId, boolean isThemeLive) {
        AppLog.info(TAG, "updateOwnerStatus: status = " + status + ", ownerUid = " + (ownerUid & 0xffffffffL)
                + ", roomId = " + roomId + ", themeLive = " + isThemeLive);
        this.ownerStatus = status;
        this.ownerUid = ownerUid;
        this.roomId = roomId;
        this.themeLive = isThemeLive;
        CallStateCallbacks.CallStateListener listener = bridge;
        if (listener != null) {
            listener.onCallStateChanged(status);
        }
    }

    /** Times of the last crash and of the last deaths of the app, UI and service processes, from the bind records. */
    public static final class StatSink {
        private final ServiceBindStatistics statistics = new ServiceBindStatistics();

        public long lastCrashTime() {
            return statistics.getLastJniCrashTime();
        }

        public long lastAppProcessDeadTime() {
            return statistics.getBindTime();
        }

        public long lastUiProcessDeadTime() {
            return statistics.getUiBindTime();
        }

        public long lastServiceProcessDeadTime() {
            return statistics.getServiceBindTime();
        }

        /** Logs the recorded times that a pending stat recovery is judged against. */
        public void reportPending() {
            AppLog.info(TAG, "pending stat: crash = " + lastCrashTime() + ", app dead = " + lastAppProcessDeadTime()
                    + ", ui dead = " + lastUiProcessDeadTime() + ", service dead = " + lastServiceProcessDeadTime());
        }
    }
}
