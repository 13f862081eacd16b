/*
 * Settings listener that first unregisters itself from SettingsManager2 and then installs
 * CrashCatcher with the stored context.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ContextCleanupCallback implements SettingsTask {
    public final Context context;

    public ContextCleanupCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onChanged() {
        SettingsManager2.listeners.remove(this);
        CrashCatcher.INSTANCE.install(context);
    }
}
