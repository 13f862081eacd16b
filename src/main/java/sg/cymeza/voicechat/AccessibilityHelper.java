/*
 * Marks the given view as an accessibility heading for screen-reader navigation.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class AccessibilityHelper {
    public static void enableHeading(View view) {
        view.setAccessibilityHeading(true);
    }
}
