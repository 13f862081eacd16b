package sg.cymeza.voicechat;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * Configuration class attaching itself with an {@linkplain EditText} to help manage emoji text.
 */
public final class EmojiConfig implements TextWatcher {

    /**
     * Callback that re-runs emoji processing on the EditText and restores its selection.
     */
    public static final class EmojiInitCallback extends EmojiCompat.InitCallback {
        public final WeakReference<EditText> editTextRef;

        public EmojiInitCallback(EditText editText) {
            // Held weakly so a pending emoji callback does not keep the EditText alive. Once it is
            // collected, get() yields null and restoreSelection returns.
            this.editTextRef = new WeakReference(editText);
        }

        @Override
        public final void onInitialized() {
            // Always passes policy 1, so the reprocessing does run.
            restoreSelection(this.editTextRef.get(), 1);
        }
    }

    public final EditText editText;
    public final boolean forceEmoji;
    public EmojiInitCallback emojiCallback;
    public boolean enabled;

    public EmojiConfig(EditText editText) {
        this.editText = editText;
        this.forceEmoji = false;
        this.enabled = true;
    }

    /**
     * Runs emoji processing over the whole text of the EditText and restores its selection.
     * Does nothing unless {@code emojiPolicy} is 1.
     *
     * @param editText    The EditText to process.
     * @param emojiPolicy Only 1 triggers processing.
     */
    public static void restoreSelection(EditText editText, int emojiPolicy) {
        if (emojiPolicy != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }

        Editable body = editText.getEditableText();
        // The selection is read before processing and set again afterwards.
        int selStart = Selection.getSelectionStart(body);
        int selEnd = Selection.getSelectionEnd(body);

        EmojiCompat instance = EmojiCompat.get();
        int n = body == null ? 0 : body.length();
        instance.process(body, 0, n);

        // A negative end means no selection. If only one end is valid, a cursor is placed there.
        // If neither is, the selection is left alone.
        if (selStart < 0) {
            if (selEnd >= 0) {
                Selection.setSelection(body, selEnd);
            }
            return;
        }

        if (selEnd < 0) {
            Selection.setSelection(body, selStart);
        } else {
            Selection.setSelection(body, selStart, selEnd);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No-op
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        boolean isEditing = this.editText.isInEditMode();
        // Skips editor previews, disabled configs and edits where more text was removed than
        // added. Because forceEmoji is always false here, it also skips while EmojiCompat is not configured.
        if (isEditing || !this.enabled || (!forceEmoji && !EmojiCompat.isConfigured()) || before > count) {
            return;
        }

        if (!(text instanceof Spannable)) {
            return;
        }

        // Policy 1 processes only the changed range, e.g. 2 chars inserted at 5 gives 5..7.
        // Policies 0 and 3 register a callback to reprocess the whole text later. Any other policy
        // does nothing.
        int emojiPolicy = EmojiCompat.get().getLoadState();
        if (emojiPolicy != 0) {
            if (emojiPolicy == 1) {
                Spannable spanned = (Spannable) text;
                EmojiCompat.get().process(spanned, start, count + start);
                return;
            } else if (emojiPolicy != 3) {
                return;
            }
        }

        EmojiCompat instance = EmojiCompat.get();
        // One callback is created lazily and reused for every later registration.
        if (emojiCallback == null) {
            emojiCallback = new EmojiInitCallback(editText);
        }
        instance.registerInitCallback(emojiCallback);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // No-op
    }


}
