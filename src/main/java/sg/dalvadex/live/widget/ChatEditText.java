/*
 * Edit text that forwards each delete-key press, with the caret position, and each selection
 * change to one optional listener. It also returns 0 from getAutofillType.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ChatEditText extends AppCompatEditText {
    public ChatEditTextListener listener;

    public interface ChatEditTextListener {
        void deleteEventListener(int selectionStart);
        void selectionChangeListener(int selStart, int selEnd);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getAutofillType() {
        return 0;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && this.listener != null) {
            // The selection start is read before super handles the key, so the listener gets the
            // caret position from before the deletion.
            this.listener.deleteEventListener(getSelectionStart());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        // Selection changes are forwarded only when a listener is set; otherwise they are dropped.
        if (this.listener != null) {
            this.listener.selectionChangeListener(selStart, selEnd);
        }
    }
}
