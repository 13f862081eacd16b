/*
 * Sets the shared ContentFlags.dirty flag on each observed change, ignoring selfChange;
 * notifications arrive through the given handler.
 */
package sg.cymeza.voicechat;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    @Override
    public final void onChange(boolean z) {
        ContentFlags.dirty.set(true);
    }

    public SettingsObserver(Handler handler) {
        super(handler);
    }
}
