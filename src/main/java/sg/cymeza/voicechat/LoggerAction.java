package sg.cymeza.voicechat;

import android.os.Build;
import android.view.WindowManager;

/** Shows the floating log panel while the logger item is selected and removes it when deselected. */
public final class LoggerAction implements TabAction {
    public final DebugMenuView menu;

    public LoggerAction(DebugMenuView menu) {
        this.menu = menu;
    }

    @Override
    public final void perform() {
        FloatingTextView panel = menu.debugPanel;
        if (panel.isAttachedToWindow()) {
            panel.windowManager.removeView(panel);
        }
    }

    @Override
    public final boolean performWithResult() {
        FloatingTextView panel = menu.debugPanel;
        if (panel.isAttachedToWindow()) {
            return true;
        }
        WindowManager.LayoutParams params = panel.layoutParams;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = android.graphics.PixelFormat.TRANSLUCENT;
        params.gravity = android.view.Gravity.TOP;
        try {
            panel.windowManager.addView(panel, params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
