package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

/**
 * Converts dp and sp to pixels and measures the screen and status bar. Screen sizes are cached in
 * screenSizeCache: index 0 the usable size, index 1 the real size.
 */
public final class DimenUtils {

    public static Point[] screenSizeCache = new Point[2];

    private DimenUtils() {
    }

    private static DisplayMetrics metrics() {
        Context context = AppContext2.getContext();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPx((float) dp);
    }

    public static float dpToPxF(float dp) {
        return dp * metrics().density;
    }

    public static float dpToPxFloat(float dp) {
        return dpToPxF(dp);
    }

    public static float dpToPxSystem(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float dpToPxSystem(int dp) {
        return dpToPxSystem((float) dp);
    }

    public static int spToPx(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()) + 0.5f);
    }

    private static Display display(Context context) {
        Context ctx = context != null ? context : AppContext2.getContext();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        return wm != null ? wm.getDefaultDisplay() : null;
    }

    private static Point screenSize(Context context, boolean real) {
        Point[] cache = screenSizeCache;
        int index = real ? 1 : 0;
        if (cache != null && cache.length > index && cache[index] != null) {
            return cache[index];
        }
        Point size = new Point();
        Display display = display(context);
        if (display != null) {
            if (real) {
                display.getRealSize(size);
            } else {
                display.getSize(size);
            }
        } else {
            DisplayMetrics dm = metrics();
            size.set(dm.widthPixels, dm.heightPixels);
        }
        if (cache != null && cache.length > index) {
            cache[index] = size;
        }
        return size;
    }

    public static int getScreenWidth(Context context) {
        return screenSize(context, false).x;
    }

    public static int getDisplayWidth(Context context) {
        return screenSize(context, false).x;
    }

    public static int getRealWidth(Context context) {
        return screenSize(context, true).x;
    }

    public static int getRealHeight(Context context) {
        return screenSize(context, true).y;
    }

    public static int getWindowStatusBarHeight(Window window) {
        if (window != null) {
            Rect frame = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(frame);
            if (frame.top > 0) {
                return frame.top;
            }
        }
        Resources res = AppContext2.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getActivityStatusBarHeight(Activity activity) {
        return getWindowStatusBarHeight(activity != null ? activity.getWindow() : null);
    }
}
