/*
 * Double-tap listener that logs single-tap-confirmed and double-tap events under the
 * "TextMsgBinder" tag. Every callback returns false, so it never reports an event as consumed.
 */
package sg.cymeza.voicechat;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapGestureListener implements GestureDetector.OnDoubleTapListener {

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        LogFacade.debug("TextMsgBinder", " perform onSingleTapConfirmed  pointer  ");
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        LogFacade.debug("TextMsgBinder", " perform onDoubleTap  pointer  ");
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
