/*
 * Touch listener that requests focus for a view lacking it, then returns false so normal touch
 * handling still runs.
 */
package sg.cymeza.voicechat;

import android.view.MotionEvent;
import android.view.View;

public final class FocusOnTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}
