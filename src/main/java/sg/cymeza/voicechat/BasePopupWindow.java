/*
 * PopupWindow subclass that guards dismiss and update calls against exceptions. Below Android M,
 * dismiss logs an IllegalArgumentException instead of throwing it. Both update overloads rethrow
 * in debug builds, but otherwise log the failure and return normally.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {
    public BasePopupWindow(Context context) {
        super(context);
    }

    @Override // android.widget.PopupWindow
    public final void dismiss() {
        // Only releases before M are wrapped; from M on, any exception from dismiss propagates to
        // the caller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                super.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtils.error("BasePopupWindow", "dismiss(below Build.VERSION_CODES.M) exception:" + e);
            }
        } else {
            super.dismiss();
        }
    }

    @Override // android.widget.PopupWindow
    public final void update() {
        try {
            super.update();
        } catch (Exception e) {
            // Rethrowing in debug builds lets the failure surface during development.
            if (AppContext2.isDebug) {
                throw e;
            }
            AppLogger.logException("update exception:", e, "BasePopupWindow");
        }
    }

    @Override // android.widget.PopupWindow
    public final void update(int x, int y, int width, int height, boolean force) {
        try {
            super.update(x, y, width, height, force);
        } catch (Exception e) {
            if (AppContext2.isDebug) {
                throw e;
            }
            AppLogger.logException("update exception:", e, "BasePopupWindow");
        }
    }
}
