/*
 * Link movement that tracks the PressableClickSpan under a touch. It keeps that span pressed and
 * selected while the finger stays on it, and clears that state when the finger leaves it or the
 * gesture ends. Every event is consumed.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class SpanLinkMovementMethod extends LinkMovementMethod {
    public static SpanLinkMovementMethod instance;
    public PressableClickSpan clickedSpan;

    /**
     * Maps touch coordinates into layout space by removing padding and adding scroll. For example,
     * x 120 with left padding 20 and no scroll gives 100. It then finds the text offset on the
     * touched line and returns the first span there, or null.
     */
    public static PressableClickSpan findClickedSpan(TextView view, Spannable text, MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        int relX = touchX - view.getTotalPaddingLeft();
        int relY = touchY - view.getTotalPaddingTop();
        int contentX = view.getScrollX() + relX;
        int contentY = view.getScrollY() + relY;
        Layout layout = view.getLayout();
        int line = layout.getLineForVertical(contentY);
        int offset;
        // A line ending in an RTL character, on a layout of two or more lines, with a model name
        // containing SM, gets a linear estimate. For example, x 100 on width 400 over offsets 40
        // to 80 gives 40 + 0.25 × 40 = 50.
        if (layout.isRtlCharAt(layout.getLineEnd(line)) && layout.getLineCount() >= 2 && Build.MODEL.contains("SM")) {
            float width = layout.getWidth();
            int lineStart = layout.getLineStart(line);
            offset = (int) (((float) contentX / width) * (layout.getLineEnd(line) - lineStart)) + lineStart;
        } else {
            float horizontal = (float) contentX;
            // If getOffsetForHorizontal throws, the offset stays -1.
            offset = -1;
            try {
                offset = layout.getOffsetForHorizontal(line, horizontal);
            } catch (Exception ignored) {
            }
        }
        PressableClickSpan[] spans = text.getSpans(offset, offset, PressableClickSpan.class);
        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }

    @Override
    public final boolean onTouchEvent(TextView view, Spannable text, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickedSpan = findClickedSpan(view, text, event);
        }
        LogFacade.debug("ymb", "onTouch event:" + event.getAction() + " clickSpan:" + clickedSpan);
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                PressableClickSpan currentSpan = findClickedSpan(view, text, event);
                PressableClickSpan span = clickedSpan;
                // Moving while still on the recorded span, or with none recorded, keeps the
                // current state. Moving off it unpresses the span and forgets it.
                if (span == null || currentSpan == span) {
                    return true;
                }
                span.setPressed(false);
            } else {
                PressableClickSpan span = clickedSpan;
                if (span != null) {
                    span.setPressed(false);
                    // Only events with a recorded span reach LinkMovementMethod, and only after
                    // the span is unpressed.
                    super.onTouchEvent(view, text, event);
                }
            }
            clickedSpan = null;
            Selection.removeSelection(text);
            return true;
        }
        PressableClickSpan span = clickedSpan;
        if (span != null) {
            span.setPressed(true);
            Selection.setSelection(text, text.getSpanStart(clickedSpan), text.getSpanEnd(clickedSpan));
        }
        return true;
    }
}
