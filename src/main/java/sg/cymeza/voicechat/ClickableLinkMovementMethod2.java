/*
 * Link movement that fires a ClickableSpan only on a quick tap. A touch-down on a span selects it
 * and records the time. A touch-up on a span clicks it only if it comes within CLICK_TIMEOUT_MS of
 * that down, so a long press does not open the link.
 */
package sg.cymeza.voicechat;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class ClickableLinkMovementMethod2 extends LinkMovementMethod {
    public static ClickableLinkMovementMethod2 sInstance = null;
    public static long CLICK_TIMEOUT_MS = 500;
    public long lastClickTime;

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // The touch point is moved into layout coordinates by removing the padding and adding
            // the scroll. It is then turned into a line and a character offset.
            int x = (((int) motionEvent.getX()) - textView.getTotalPaddingLeft()) + textView.getScrollX();
            int y = (((int) motionEvent.getY()) - textView.getTotalPaddingTop()) + textView.getScrollY();
            Layout layout = textView.getLayout();
            int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(y), (float) x);
            ClickableSpan[] clickableSpanArr = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
            if (clickableSpanArr.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // For example, a down at 1000 and an up at 1300 differ by 300, which is under
                    // 500, so the span clicks. An up at 1600 differs by 600 and is consumed with
                    // no click. Since lastClickTime starts at 0, an up with no earlier down never
                    // clicks.
                    if (System.currentTimeMillis() - this.lastClickTime < CLICK_TIMEOUT_MS) {
                        clickableSpanArr[0].onClick(textView);
                    }
                    return true;
                }
                Selection.setSelection(spannable, spannable.getSpanStart(clickableSpanArr[0]), spannable.getSpanEnd(clickableSpanArr[0]));
                this.lastClickTime = System.currentTimeMillis();
                return true;
            }
            // A down or up that misses every span clears the selection, then falls through to the
            // default handling, as other actions do.
            Selection.removeSelection(spannable);
        }
        return super.onTouchEvent(textView, spannable, motionEvent);
    }
}
