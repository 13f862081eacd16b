/*
 * Static helper that applies a font variation settings string to a TextView.
 */
package sg.cymeza.voicechat;

import android.widget.TextView;

public final class FontVariationUtil {
    public static final void setFontVariation(TextView view, String fontVariationSettings) {
        view.setFontVariationSettings(fontVariationSettings);
    }
}
