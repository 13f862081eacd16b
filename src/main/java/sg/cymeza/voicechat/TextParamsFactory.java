/*
 * Creates a PrecomputedText.Params.Builder from a TextPaint. PrecomputedText exists only from API
 * 28, so callers must check the version first.
 */
package sg.cymeza.voicechat;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class TextParamsFactory {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
