/*
 * Enables or disables CodelessManager according to the feature check result. It also offers a
 * helper that appends a number to a prefix; for example, ("id", 42) gives "id42".
 */
package sg.cymeza.voicechat;

import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.internal.FeatureManager;

public final class CodelessToggle implements FeatureManager.Callback {
    public static String concat(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    @Override
    public void onCompleted(boolean enabled) {
        if (enabled) {
            CodelessManager.enable();
        } else {
            CodelessManager.disable();
        }
    }
}
