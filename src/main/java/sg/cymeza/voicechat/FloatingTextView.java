/*
 * Touch view that shows text in either a selectable or a plain TextView, with a copy button that
 * is visible only while the visible text has a selection. After each touch release it re-checks
 * the selection on a later message-loop pass. When the view is attached it clicks primaryView if
 * the selectable view is visible, and fallbackView otherwise.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

public final class FloatingTextView extends BaseTouchView {

    public boolean shown;
    public static CharSequence sharedText;
    public View primaryView;
    public TextView plainTextView;
    public TextView selectableTextView;
    public ScrollView scrollView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View fallbackView;

    public FloatingTextView(Context context) {
        super(context);
    }


    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The check is posted so that it runs after super.dispatchTouchEvent has handled this
            // gesture, which means the selection already includes its changes.
            post(new Runnable() {
                @Override
                public void run() {
                    updateCopyButton(FloatingTextView.this);
                }
            });
        }
        return super.dispatchTouchEvent(event);
    }

    public static void updateCopyButton(FloatingTextView floatingTextView) {
        // The button is hidden first and is shown again only when the visible text view has a
        // selection.
        floatingTextView.findViewById(sg.cymeza.voicechat.debug.R.id.btn_copy).setVisibility(View.GONE);
        if (!floatingTextView.getVisibleTextView().hasSelection()) {
            // With no selection, the text view also loses focusability and selectability and stays
            // that way until something turns them back on.
            floatingTextView.getVisibleTextView().setFocusable(false);
            floatingTextView.getVisibleTextView().setTextIsSelectable(false);
            return;
        }
        floatingTextView.findViewById(sg.cymeza.voicechat.debug.R.id.btn_copy).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The click is posted so that it runs after attachment completes. primaryView,
        // fallbackView and selectableTextView must be assigned before attachment, or this throws
        // NullPointerException.
        if (selectableTextView.getVisibility() == View.VISIBLE) {
            primaryView.post(new Runnable() {
                @Override
                public void run() {
                    primaryView.performClick();
                }
            });
        } else {
            fallbackView.post(new Runnable() {
                @Override
                public void run() {
                    fallbackView.performClick();
                }
            });
        }
    }

    public final TextView getVisibleTextView() {
        // The selectable view is used only when it is VISIBLE; INVISIBLE or GONE falls back to
        // plainTextView.
        if (selectableTextView.getVisibility() == View.VISIBLE) {
            return selectableTextView;
        } else {
            return plainTextView;
        }
    }
}
