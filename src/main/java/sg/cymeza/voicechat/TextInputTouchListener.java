/*
 * Tracks a finger held on a voice-record control. On each touch event it checks whether the
 * pointer is over the record cancel button and marks that button selected to match. When an
 * enabled recording is released, it ends the recording and tells the presenter's mode whether to
 * keep it, restoring the shortcut view after a cancel.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import sg.cymeza.voicechat.core.mvp.mode.BaseMode;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.imchat.timeline.TextInputArea;

public final class TextInputTouchListener implements View.OnTouchListener {
    public final TextInputArea area;

    public TextInputTouchListener(TextInputArea area) {
        this.area = area;
    }

    @Override
    public final boolean onTouch(@SuppressWarnings("NullableProblems") View v, MotionEvent event) {
        TextInputArea area = this.area;

        // Hit-test the touch against the cancel button's screen bounds
        int[] location = area.locationBuffer;
        area.recordCancelButton.getLocationOnScreen(location);
        boolean touchEnded = false;
        int x = location[0];
        int y = location[1];
        int w = area.recordCancelButton.getWidth();
        int h = area.recordCancelButton.getHeight();
        Rect visibleRect = area.tempRect;
        // The rect is in screen coordinates to match getRawX and getRawY, which do not depend on
        // the listened view's position.
        visibleRect.set(x, y, x + w, location[1] + h);

        boolean willCancel = visibleRect.contains((int) event.getRawX(), (int) event.getRawY());

        area.setRecordCancelSelected(willCancel);

        // Only an ACTION_UP while recording is enabled ends it; recordEnabled is cleared below, so
        // a second UP does nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && area.recordEnabled) {
            area.setVoiceMode(true);

            area.vibrate();

            // inform the presenter of the fact that the recording is complete
            BasePresenterImpl presenter = area.presenter;
            if (presenter != null) {
                BaseMode listener = presenter.mode;
                // The mode is cast to VoiceMessageListener and told true when the finger was
                // released off the cancel button, meaning the recording is kept.
                if (listener != null) {
                    ((VoiceMessageListener) listener).onRecordingChanged(!willCancel);
                }
            }

            area.recordEnabled = false;

            if (willCancel && area.wasShortcutShowing) {
                // we may consider to show ShortcutMessageView
                area.wasShortcutShowing = false;
                area.tryShowShortcutMessageView();
            }

            touchEnded = true;
        }

        // True only for the ending UP, so every other event is reported as not consumed.
        return touchEnded;
    }
}
