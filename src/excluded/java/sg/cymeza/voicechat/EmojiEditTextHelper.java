/*
 * Adds emoji handling to an EditText by wrapping its input connection and key listener and by
 * applying an emoji-enabled style attribute. Wrappers are added only once: objects that are
 * already emoji wrappers come back unchanged.
 */
package sg.cymeza.voicechat;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EmojiEditTextHelper {
    public final EditText editText;
    public final EmojiEditTextHelper2 inputHelper;

    public EmojiEditTextHelper(EditText editText) {
        this.editText = editText;
        this.inputHelper = new EmojiEditTextHelper2(editText);
    }

    /**
     * Returns null for a null connection; otherwise wraps it in an EmojiInputConnection bound to
     * the helper's EditText unless it already is one, so repeated calls do not nest wrappers.
     */
    public final InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiEditTextHelper2 emojiEditTextHelper2 = this.inputHelper;
        if (inputConnection == null) {
            emojiEditTextHelper2.getClass();
            return null;
        }
        EmojiEditTextHelper2.HelperInternal helperInternal = emojiEditTextHelper2.helper;
        helperInternal.getClass();
        return !(inputConnection instanceof EmojiInputConnection) ? new EmojiInputConnection(helperInternal.editText, inputConnection, editorInfo) : inputConnection;
    }

    public final void applyAttributes(AttributeSet attributeSet, int i) {
        // The style attribute at index 14 decides whether emoji processing is on; it defaults to
        // true when absent.
        TypedArray obtainStyledAttributes = this.editText.getContext().obtainStyledAttributes(attributeSet, ResourceIds.EMOJI_STYLEABLE, i, 0);
        boolean emojiEnabled;
        try {
            emojiEnabled = true;
            if (obtainStyledAttributes.hasValue(14)) {
                emojiEnabled = obtainStyledAttributes.getBoolean(14, true);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading throws.
            obtainStyledAttributes.recycle();
        }
        EmojiConfig emojiConfig = this.inputHelper.helper.watcher;
        // Nothing changes when the flag already matches, so repeated calls with the same
        // attributes do nothing.
        if (emojiConfig.enabled != emojiEnabled) {
            if (emojiConfig.initCallback != null) {
                EmojiCompat emojiCompat = EmojiCompat.get();
                EmojiConfig.InitCallback initCallback = emojiConfig.initCallback;
                emojiCompat.getClass();
                Preconditions2.checkNotNull(initCallback, "initCallback cannot be null");
                // The write lock is held around the removal and released in finally, so an
                // exception cannot leave it locked.
                ReentrantReadWriteLock reentrantReadWriteLock = emojiCompat.mInitLock;
                ((ReadWriteLock) reentrantReadWriteLock).writeLock().lock();
                try {
                    emojiCompat.mInitCallbacks.remove(initCallback);
                } finally {
                    ((ReadWriteLock) reentrantReadWriteLock).writeLock().unlock();
                }
            }
            emojiConfig.enabled = emojiEnabled;
            // On enabling, EmojiCompat's current load state is applied to the target right away;
            // disabling only clears the flag.
            if (emojiEnabled) {
                int loadState = EmojiCompat.get().getLoadState();
                EmojiConfig.applyTo(emojiConfig.target, loadState);
            }
        }
    }

    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        // Number key listeners and existing EmojiKeyListeners pass through, null stays null, and
        // any other listener is wrapped.
        if (!(keyListener instanceof NumberKeyListener)) {
            this.inputHelper.helper.getClass();
            if (!(keyListener instanceof EmojiKeyListener)) {
                if (keyListener != null) {
                    return new EmojiKeyListener(keyListener);
                }
                return null;
            }
        }
        return keyListener;
    }
}
