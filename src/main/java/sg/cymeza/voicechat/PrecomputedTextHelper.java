/*
 * Builds PrecomputedText parameters from a builder; the built Params object is not returned.
 */
package sg.cymeza.voicechat;

import android.text.PrecomputedText;

public final class PrecomputedTextHelper {
    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }
}
