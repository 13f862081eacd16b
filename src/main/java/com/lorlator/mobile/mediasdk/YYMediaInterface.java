package com.lorlator.mobile.mediasdk;

import android.content.Context;

/**
 * Receives the media engine's numbered events from YYMediaJniProxy (speaker and volume changes,
 * ringtone and karaoke player events, received data, stats) together with their arguments.
 */
public interface YYMediaInterface {
    /** The context the engine runs in; getMemoryUsage reports nothing while it is null. */
    Context getContext();

    void onEvent(int event, Object... args);
}
