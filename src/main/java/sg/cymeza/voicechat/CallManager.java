package sg.cymeza.voicechat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tracks whether the device has a network connection and tells the registered listeners, on the
 * main thread, each time that changes.
 */
public final class CallManager {
    private static volatile CallManager instance;

    private final CopyOnWriteArraySet<BoolCallback> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    private CallManager(Context context) {
        connected = NetworkUtils3.isNetworkConnected();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    update(true);
                }

                @Override
                public void onLost(Network network) {
                    update(NetworkUtils3.isNetworkConnected());
                }
            });
        }
    }

    public static CallManager getInstance() {
        CallManager current = instance;
        if (current == null) {
            synchronized (CallManager.class) {
                current = instance;
                if (current == null) {
                    current = new CallManager(AppContext2.getContext().getApplicationContext());
                    instance = current;
                }
            }
        }
        return current;
    }

    public boolean isConnected() {
        return connected;
    }

    private void update(boolean now) {
        if (now == connected) {
            return;
        }
        connected = now;
        mainHandler.post(() -> {
            for (BoolCallback listener : listeners) {
                listener.onValueChanged(now);
            }
        });
    }

    public void addListener(BoolCallback listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void register(BoolCallback listener) {
        addListener(listener);
    }

    public void addCallback(BoolCallback listener) {
        addListener(listener);
    }

    public void removeListener(BoolCallback listener) {
        listeners.remove(listener);
    }

    public void removeCallback(BoolCallback listener) {
        removeListener(listener);
    }
}
