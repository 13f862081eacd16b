/*
 * Sets or clears a view's tooltip. On API 26 and later it delegates to the platform; below that it
 * uses TooltipCompatHandler, first clearing a pending handler that is anchored to this view.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public final class TooltipCompat {
    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(tooltipText);
            return;
        }
        TooltipCompatHandler pendingToolTip = TooltipCompatHandler.sPendingHandler;
        if ((pendingToolTip != null) && (pendingToolTip.mAnchor == view)) {
            TooltipCompatHandler.setPendingHandler(null);
        }
        // Null or empty text removes the tooltip: an active tooltip on this view is hidden, and
        // the long-click and hover listeners are removed.
        if (TextUtils.isEmpty(tooltipText)) {
            TooltipCompatHandler currentToolTip = TooltipCompatHandler.sActiveHandler;
            if ((currentToolTip != null) && (currentToolTip.mAnchor == view)) {
                currentToolTip.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        // Non-empty text builds a new handler for the view; the handler is not stored by this
        // method.
        new TooltipCompatHandler(view, tooltipText);
    }
}
