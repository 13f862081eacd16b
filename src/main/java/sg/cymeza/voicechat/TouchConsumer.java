/*
 * Touch listener that reports every touch as handled, so the view's own onTouchEvent is not called
 * for those touches.
 */
package sg.cymeza.voicechat;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    public TouchConsumer() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
