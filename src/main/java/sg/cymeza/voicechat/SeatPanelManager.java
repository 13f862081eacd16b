package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners of the room's mic seats and queue and tells them when either changes. */
public final class SeatPanelManager {
    private static final String TAG = "SeatPanelManager";

    public static final SeatPanelManager instance = new SeatPanelManager();

    private final CopyOnWriteArrayList<QueueListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Told on the main thread when the seats or the mic queue of the room change. */
    public interface QueueListener {
        void onQueueChanged();
    }

    private SeatPanelManager() {
    }

    public static SeatPanelManager get() {
        return instance;
    }

    public void addListener(QueueListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(QueueListener listener) {
        listeners.remove(listener);
    }

    public void addMultiRoomListener(QueueListener listener) {
        addListener(listener);
    }

    public void removeMultiRoomListener(QueueListener listener) {
        removeListener(listener);
    }

    public static void refreshQueueInfo(String reason, boolean force) {
        YYLog.info(TAG, "refreshQueueInfo reason:" + reason + ", force:" + force);
        instance.notifyChanged();
    }

    public static void refreshSeats(boolean force) {
        YYLog.info(TAG, "refreshSeats force:" + force);
        instance.notifyChanged();
    }

    private void notifyChanged() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (QueueListener listener : listeners) {
                listener.onQueueChanged();
            }
        } else {
            mainHandler.post(this::notifyChanged);
        }
    }
}
