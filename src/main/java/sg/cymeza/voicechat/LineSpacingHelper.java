/*
 * Turns off fallback line spacing for the given TextView.
 */
package sg.cymeza.voicechat;

import android.widget.TextView;

public final class LineSpacingHelper {
    public static void disableFallbackLineSpacing(TextView textView) {
        textView.setFallbackLineSpacing(false);
    }
}
