package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** In-process broadcasts, and app-wide ones through {@link BroadcastUtils}. */
public final class LocalBroadcasts {
    private LocalBroadcasts() {
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    public static void send(Intent intent) {
        BroadcastUtils.send(intent);
    }
}
