/*
 * Holds a per-thread pair of Rect objects for text measurement, plus a helper that asks a
 * TextPaint whether its font can render the given text.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.text.TextPaint;

public final class TextMeasureUtils {
    public static final ThreadLocal<androidx.core.util.Pair<Rect, Rect>> textRectCache = new ThreadLocal<>();

    public static final class GlyphChecker {
        public static boolean hasGlyph(TextPaint paint, String text){
            return paint.hasGlyph(text);
        }
    }
}
