package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

/** Process-wide holder of the listeners that follow the media SDK's connection events. */
public final class MediaSdkManagerHolder {
    public static final MediaSdkManagerHolder INSTANCE = new MediaSdkManagerHolder();

    public final CopyOnWriteArrayList<ConnectivityListener> listeners = new CopyOnWriteArrayList<>();

    private MediaSdkManagerHolder() {
    }

    public void addListener(ConnectivityListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
