/*
 * Key listener that wraps another listener and forwards every call to it unchanged. The one
 * exception is delete and forward-delete presses, which are first offered to EmojiCompat so an
 * emoji span can be removed as a unit. Only when EmojiCompat declines does the wrapped listener
 * see them.
 */
package sg.cymeza.voicechat;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class EmojiKeyListener implements KeyListener {
    public final KeyListener mObserved;
    public final EmojiState handler;

    public static final class EmojiState {
    }

    /**
     * The wrapped listener is stored as given and every method dereferences it, so it must not be
     * null.
     */
    public EmojiKeyListener(KeyListener keyListener) {
        EmojiState emojiState = new EmojiState();
        this.mObserved = keyListener;
        this.handler = emojiState;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int states) {
        this.mObserved.clearMetaKeyState(view, editable, states);
    }

    @Override
    public final int getInputType() {
        return this.mObserved.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        // Only KEYCODE_DEL and KEYCODE_FORWARD_DEL get emoji handling; any other key, or a delete
        // that EmojiCompat declines, falls through to the wrapped listener.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                if (androidx.emoji2.text.EmojiCompat.handleOnKeyDown(editable, keyCode, keyEvent)) {
                    // The event never reaches the wrapped listener here, so this call resets
                    // one-shot meta states such as a pending shift, and true marks the key
                    // handled.
                    MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_FORWARD_DEL:
                if (androidx.emoji2.text.EmojiCompat.handleOnKeyDown(editable, keyCode, keyEvent)) {
                    MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
                    return true;
                }
                break;
        }
        return this.mObserved.onKeyDown(view, editable, keyCode, keyEvent);
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.mObserved.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.mObserved.onKeyUp(view, editable, keyCode, keyEvent);
    }
}
