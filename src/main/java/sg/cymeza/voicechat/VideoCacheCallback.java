package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Set;

/**
 * Receives a video download's events and hands each, on the main thread, to the listeners that
 * {@link VideoCacheChecker} holds for that URL. A finished or failed URL's listeners are dropped.
 */
public final class VideoCacheCallback implements RemoteCallback {
    public final VideoCacheChecker registry;

    public VideoCacheCallback(VideoCacheChecker registry) {
        this.registry = registry;
    }

    @Override
    public void notifyStarted(final String url) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                for (RemoteCallback listener : copy(url, false)) {
                    try {
                        listener.notifyStarted(url);
                    } catch (RemoteException ignored) {
                    }
                }
            }
        });
    }

    @Override
    public void onProgress(float progress, String url) {
        ThreadUtils2.post(new TokenDispatchRunnable(this, url, progress));
    }

    @Override
    public void notifyFinished(final String url, final String path) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                for (RemoteCallback listener : copy(url, true)) {
                    try {
                        listener.notifyFinished(url, path);
                    } catch (RemoteException ignored) {
                    }
                }
            }
        });
    }

    @Override
    public void onError(final int code, final String url) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                for (RemoteCallback listener : copy(url, true)) {
                    try {
                        listener.onError(code, url);
                    } catch (RemoteException ignored) {
                    }
                }
            }
        });
    }

    private ArrayList<RemoteCallback> copy(String url, boolean remove) {
        Set<RemoteCallback> set = remove ? registry.listeners.remove(url) : registry.listeners.get(url);
        return set == null ? new ArrayList<RemoteCallback>() : new ArrayList<>(set);
    }
}
