/*
 * Runs inserted text through EmojiCompat once its emoji data has loaded, and otherwise returns the
 * text unchanged. While loading is pending it registers a lazily created EmojiReloadListener. When
 * loading completes, that listener reprocesses the view's whole text if this filter is still
 * installed and the view is attached, keeping the selection.
 */
package sg.cymeza.voicechat;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;
    public EmojiReloadListener emojiReloadListener;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        TextView textView = this.textView;
        if (textView.isInEditMode()) {
            return source;
        }
        switch (EmojiCompat.get().getLoadState()) {
            // States 0 and 3 are EmojiCompat's loading and default states. Text is left alone for
            // now and handled later by the listener.
            case 0:
            case 3:
                EmojiCompat emojiCompat = EmojiCompat.get();
                if (emojiReloadListener == null) {
                    emojiReloadListener = new EmojiReloadListener(textView, this);
                }
                emojiCompat.registerInitCallback(emojiReloadListener);
                return source;
            // State 1 is a finished load; the failed state takes the default branch and never
            // converts.
            case 1:
                // Passes through a null source, and also the view's own current text when it is
                // inserted whole into an empty destination.
                if (!(dstart == 0 && dend == 0 && dest.length() == 0 && source == textView.getText()) && source != null) {
                    if (start != 0 || end != source.length()) {
                        // Only the inserted slice is processed; for example, start 2 and end 5
                        // give a three-character sequence.
                        source = source.subSequence(start, end);
                    }
                    return EmojiCompat.get().process(source, 0, source.length());
                }
                return source;
            default:
                return source;
        }
    }

    public static final class EmojiReloadListener extends EmojiCompat.InitCallback {
        /**
         * Both references are weak, so the callback held by EmojiCompat does not keep the view or
         * the filter reachable.
         */
        public final WeakReference<TextView> viewRef;

        public final WeakReference<EmojiInputFilter> filterRef;

        public EmojiReloadListener(TextView textView, EmojiInputFilter emojiInputFilter) {
            this.viewRef = new WeakReference<>(textView);
            this.filterRef = new WeakReference<>(emojiInputFilter);
        }

        @Override
        public final void onInitialized() {
            TextView textView = this.viewRef.get();
            EmojiInputFilter emojiInputFilter = this.filterRef.get();
            if (emojiInputFilter == null || textView == null) {
                return;
            }
            InputFilter[] inputFilterArr = textView.getFilters();
            if (inputFilterArr == null) {
                return;
            }
            int i;
            for (i = 0; i < inputFilterArr.length; i++) {
                if (inputFilterArr[i] == emojiInputFilter) {
                    break;
                }
            }
            // Reaching the array length means the filter is no longer on the view, which skips the
            // reprocess.
            if (i == inputFilterArr.length) {
                i = -1;
            }
            if (i != -1 && textView.isAttachedToWindow()) {
                EmojiCompat emojiCompat = EmojiCompat.get();
                CharSequence text = textView.getText();
                int textLength = 0;
                if (text != null) {
                    textLength = text.length();
                }
                CharSequence charSequence = emojiCompat.process(text, 0, textLength);
                // The selection is read from the processed text before setText and set back on
                // that Spannable afterwards. With only one valid end it collapses to a cursor
                // there; for example, start 4 with end -1 puts the cursor at 4.
                int selectionStart = Selection.getSelectionStart(charSequence);
                int selectionEnd = Selection.getSelectionEnd(charSequence);
                textView.setText(charSequence);
                if ((charSequence instanceof Spannable)) {
                    Spannable sp = (Spannable) charSequence;
                    if (selectionStart >= 0) {
                        if (selectionEnd < 0) {
                            Selection.setSelection(sp, selectionStart);
                        } else {
                            Selection.setSelection(sp, selectionStart, selectionEnd);
                        }
                    } else if (selectionEnd >= 0) {
                        Selection.setSelection(sp, selectionEnd);
                    }
                }
            }
        }
    }
}
