package sg.cymeza.voicechat;

import android.view.View;

import com.seldevik.bitool.view.SingleLineAutoFitTextView;

/** Refits the view's text size when the layout gives it another size. */
public final class AutoFitLayoutListener implements View.OnLayoutChangeListener {
    public final SingleLineAutoFitTextView view;

    public AutoFitLayoutListener(SingleLineAutoFitTextView view) {
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            SingleLineAutoFitTextView.resizeText(this.view);
        }
    }
}
