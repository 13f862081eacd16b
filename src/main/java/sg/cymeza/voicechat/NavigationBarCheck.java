/*
 * Sensor task that records whether the device shows a navigation bar. The check runs in stop and
 * stores the answer under hasNavigationBar; start does nothing, no permissions are needed, and
 * isAvailable answers false.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.ViewConfiguration;

public final class NavigationBarCheck extends BaseSensorTask {
    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
        boolean hasPermanentKey = ViewConfiguration.get(this.context).hasPermanentMenuKey();
        boolean deviceHasKey = KeyCharacterMap.deviceHasKey(4);
        // Set the value accordingly
        this.put(!hasPermanentKey && !deviceHasKey, "hasNavigationBar");
    }

    public NavigationBarCheck(Context context, String name) {
        super(context, name);
    }

    @Override
    public final String[] getRequiredPermissions() {
        return new String[0];
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }
}
