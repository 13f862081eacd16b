/*
 * Writes surrounding text and selection bounds into an EditorInfo's extras under the androidx
 * EditorInfoCompat keys. A nested helper calls the platform method for initial surrounding
 * sub-text.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

public final class SurroundingTextHelper {
    public static void putSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int selectionHead, int selectionEnd) {
        // The Bundle is created on demand so the puts below never reach a null extras.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        SpannableStringBuilder builder = null;
        // The SpannableStringBuilder copies the text, so later edits to the caller's text don't
        // change what is stored. Null text stores a null entry.
        if (charSequence != null) {
            builder = new SpannableStringBuilder(charSequence);
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", builder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    public static final class Api30Helper {
        public static void setInitialSubText(EditorInfo info, CharSequence subText) {
            // The 0 states that the sub-text starts at index 0 of the full editor text.
            info.setInitialSurroundingSubText(subText, 0);
        }
    }

    public static final String[] EMPTY_ARRAY = new String[0];
}
