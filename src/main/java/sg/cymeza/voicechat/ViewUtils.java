/*
 * Looks up View's computeFitSystemWindows(Rect, Rect) by reflection once, at class load, and
 * stores null if the method is absent. It also offers two small view helpers.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

public final class ViewUtils {
    /**
     * Null when the lookup failed, so callers must check it before invoking.
     */
    public static final Method computeFitSystemWindowsMethod;

    static {
        Method method;
        try {
            // getDeclaredMethod can return non-public methods, hence setAccessible. Only
            // NoSuchMethodException is caught here.
            method = View.class.getDeclaredMethod("computeFitSystemWindows", new Class<?>[]{Rect.class, Rect.class});
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
            method = null;
        }
        computeFitSystemWindowsMethod = method;
    }

    /** Hides the view without keeping its space. */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static boolean isFitSystemWindowsCompat(View view) {
        // Returns true only when ViewCompat reports layout direction 1, which is
        // View.LAYOUT_DIRECTION_RTL; nothing about fitsSystemWindows is checked.
        return androidx.core.view.ViewCompat.getLayoutDirection(view) == 1;
    }
}
