/*
 * Turns a manifest component on or off at runtime through PackageManager and logs the outcome,
 * swallowing any failure.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ComponentEnabler {
    public static final String TAG = TagLogger.createTag("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class<?> receiverClazz, boolean enabled) {
        String tag;
        try {
            // Flags value 1 is PackageManager.DONT_KILL_APP, so the app process is not killed when
            // the setting changes.
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, receiverClazz.getName()),
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    1
            );
            TagLogger l = TagLogger.getInstance();
            tag = TAG;
            l.debug(tag, receiverClazz.getName() + " " + (enabled ? "enabled" : "disabled"));
        } catch (Exception e) {
            TagLogger l = TagLogger.getInstance();
            tag = TAG;

            StringBuilder sb = new StringBuilder(receiverClazz.getName());
            sb.append(" could not be ");
            sb.append(enabled ? "enabled" : "disabled");
            l.debug(tag, sb.toString(), e);
        }
    }
}
