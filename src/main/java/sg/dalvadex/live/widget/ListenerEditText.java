/*
 * Edit text that tells an optional listener when the back key is released before the input method
 * handles it, and then passes the key on to normal handling.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ListenerEditText extends AppCompatEditText {
    public KeyPreImeListener listener;
    public interface KeyPreImeListener {
        /** The back key was pressed while the input method was showing. */
        void onKeyPreImeBack();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is reported, so one back press gives one callback rather than one for the
        // press and one for the release.
        if (this.listener != null && keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            this.listener.onKeyPreImeBack();
        }
        // super is always called, so the listener cannot consume the key.
        return super.onKeyPreIme(keyCode, event);
    }

    public ListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
