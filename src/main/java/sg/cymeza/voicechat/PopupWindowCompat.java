/*
 * Sets a PopupWindow's window layout type and its overlap-anchor flag on any API level. From API
 * 23 the public methods are called directly. Older releases reach the hidden method or field by
 * reflection instead, looked up once and cached in static fields. When a lookup or call fails, the
 * failure is swallowed or logged and the setting is skipped.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.util.Log;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PopupWindowCompat {

    /**
     * Each "fetched/attempted" flag is set after the first lookup even when it fails, so
     * reflection is tried at most once; a failed lookup leaves the cached member null, and later
     * calls then do nothing.
     */
    public static boolean sOverlapAnchorFetched;
    public static Field sOverlapAnchorField;
    public static boolean sSetWindowLayoutTypeMethodAttempted;
    public static Method sSetWindowLayoutTypeMethod;

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        // From API 23 the public method exists, so no reflection is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PopupWindowCompatApi23.setWindowLayoutType(popupWindow, layoutType);
            return;
        }
        if (!sSetWindowLayoutTypeMethodAttempted) {
            try {
                sSetWindowLayoutTypeMethod =
                        PopupWindow.class.getDeclaredMethod("setWindowLayoutType", int.class);
                sSetWindowLayoutTypeMethod.setAccessible(true);
            } catch (Exception e) {
            }
            // Marked as attempted outside the try block, so a missing method is not looked up
            // again on every call.
            sSetWindowLayoutTypeMethodAttempted = true;
        }
        if (sSetWindowLayoutTypeMethod != null) {
            try {
                // Errors from invoking the method are ignored, leaving the window unchanged.
                sSetWindowLayoutTypeMethod.invoke(popupWindow, layoutType);
            } catch (Exception e) {
            }
        }
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the SDK is 23+, then call the real method
            PopupWindowCompatApi23.setOverlapAnchor(popupWindow, overlapAnchor);
            return;
        }
        // Same once-only lookup as setWindowLayoutType, but here a failure is logged.
        if (!sOverlapAnchorFetched) {
            try {
                sOverlapAnchorField = PopupWindow.class.getDeclaredField("mOverlapAnchor");
                sOverlapAnchorField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("PopupWindowCompatApi21", "Could not fetch mOverlapAnchor field from PopupWindow", e);
            }
            sOverlapAnchorFetched = true;
        }
        // Only a field that was found is set; an access failure is logged and the window is left
        // as it was.
        if (sOverlapAnchorField != null) {
            try {
                sOverlapAnchorField.set(popupWindow, overlapAnchor);
            } catch (IllegalAccessException e) {
                Log.i("PopupWindowCompatApi21", "Could not set overlap anchor field in PopupWindow", e);
            }
        }
    }

    public static final class PopupWindowCompatApi23 {

        public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
            popupWindow.setWindowLayoutType(layoutType);
        }

        public static void setOverlapAnchor(
                PopupWindow popupWindowLike, boolean overlapAnchor) {
            popupWindowLike.setOverlapAnchor(overlapAnchor);
        }
    }
}
