package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public final class ScreenUtils {
    // Real screen sizes cached per orientation: index 0 portrait, index 1 otherwise
    public static volatile Point[] cachedRealSizes = new Point[2];

    public static int pxToDp(float px) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest whole number.
        return (int) (px / NewResourceUtils.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(float dp) {
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
        return (int) (dp * NewResourceUtils.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * Uses the system display metrics rather than NewResourceUtils, and returns an unrounded float.
     */
    public static float dpToPxSystem(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int spToPx(float sp) {
        // The cast truncates here instead of rounding, unlike dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, NewResourceUtils.getResources().getDisplayMetrics());
    }

    public static int getDisplayWidth(Context context) {
        // A null context falls back to the metrics from NewResourceUtils.
        if (context != null) return context.getResources().getDisplayMetrics().widthPixels;
        return NewResourceUtils.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        if (context != null) return context.getResources().getDisplayMetrics().heightPixels;
        return NewResourceUtils.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        int displayHeight;
        if (!DeviceCpuInfo.isLongScreen()) {
            displayHeight = getDisplayHeight(context);
        } else {
            // On long screens the height is the larger of real and display height. Width, by
            // contrast, uses only the real width.
            displayHeight = Math.max(getRealHeight(context), getDisplayHeight(context));
        }
        return displayHeight;
    }

    public static int getScreenWidth(Context context) {
        int displayWidth;
        if (!DeviceCpuInfo.isLongScreen()) {
            displayWidth = getDisplayWidth(context);
        } else {
            displayWidth = getRealWidth(context);
        }
        return displayWidth;
    }

    public static int getRealWidth(Context context) {
        Resources resources;
        if (context != null) resources = context.getResources();
        else resources = AppContext2.getContext().getResources();
        // Orientation 1 (portrait) uses slot 0; landscape and undefined share slot 1.
        int n = resources.getConfiguration().orientation != 1 ? 1 : 0;
        Point point = cachedRealSizes[n];
        // The first size measured for each slot is kept for the life of the process and is never
        // refreshed.
        if (point == null) {
            WindowManager windowManager;
            if (context != null) {
                Object contextService = context.getSystemService(Context.WINDOW_SERVICE);
                windowManager = (WindowManager) contextService;
            } else {
                Context appContext = AppContext2.getContext();
                Object appService = appContext.getSystemService(Context.WINDOW_SERVICE);
                windowManager = (WindowManager) appService;
            }
            // Without a window manager nothing is cached, so the next call tries again.
            if (windowManager == null) {
                point = null;
            } else {
                Display display = windowManager.getDefaultDisplay();
                point = new Point();
                display.getRealSize(point);
                cachedRealSizes[n] = point;
            }
            if (point == null) return getDisplayWidth(context);
        }
        return point.x;
    }

    public static int getRealHeight(Context context) {
        Resources resources;
        if (context != null) resources = context.getResources();
        else resources = AppContext2.getContext().getResources();
        // Uses the same slot rule and cache as getRealWidth; a size cached by either method serves
        // both.
        int n = resources.getConfiguration().orientation != 1 ? 1 : 0;
        Point point = cachedRealSizes[n];
        if (point == null) {
            WindowManager windowManager;
            if (context != null) {
                Object contextService = context.getSystemService(Context.WINDOW_SERVICE);
                windowManager = (WindowManager) contextService;
            } else {
                Context appContext = AppContext2.getContext();
                Object appService = appContext.getSystemService(Context.WINDOW_SERVICE);
                windowManager = (WindowManager) appService;
            }
            if (windowManager == null) {
                point = null;
            } else {
                Display display = windowManager.getDefaultDisplay();
                point = new Point();
                display.getRealSize(point);
                cachedRealSizes[n] = point;
            }
            if (point == null) return getDisplayHeight(context);
        }
        return point.y;
    }

    public static int getNavigationBarHeight() {
        // A non-zero id shows the resource exists; its boolean value then says whether the bar is shown.
        int identifier = NewResourceUtils.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        int dimensionPixelSize = 0;
        if (identifier != 0 && NewResourceUtils.getResources().getBoolean(identifier)) {
            identifier = NewResourceUtils.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            dimensionPixelSize = NewResourceUtils.getResources().getDimensionPixelSize(identifier);
        }
        return dimensionPixelSize;
    }

    public static int getActivityStatusBarHeight(Activity activity) {
        Window window = activity.getWindow();
        return getWindowStatusBarHeight(window);
    }

    public static int getWindowStatusBarHeight(Window window) {
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // A top of 0 triggers two fallbacks in turn: reflection, then the public
        // "status_bar_height" dimen.
        if (statusBarHeight == 0) {
            // Fall back to the internal status_bar_height dimension via reflection
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = dimenClass.newInstance();
                Field field = dimenClass.getField("status_bar_height");
                Object value = field.get(dimenInstance);
                String valueText = value.toString();
                // The field holds an int resource id, read back here through its text form.
                int resourceId = Integer.parseInt(valueText);
                Resources resources = NewResourceUtils.getResources();
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            } catch (ClassNotFoundException e) {
                statusBarHeight = 0;
            } catch (IllegalAccessException e) {
                statusBarHeight = 0;
            } catch (InstantiationException e) {
                statusBarHeight = 0;
            } catch (IllegalArgumentException e) {
                statusBarHeight = 0;
            } catch (SecurityException e) {
                statusBarHeight = 0;
            } catch (NoSuchFieldException e) {
                statusBarHeight = 0;
            }
            if (statusBarHeight == 0) {
                Resources systemResources = NewResourceUtils.getResources();
                int identifier = systemResources.getIdentifier("status_bar_height", "dimen", "android");
                // getIdentifier returns 0 when the name is unknown; in that case the height stays
                // 0.
                if (identifier > 0) {
                    statusBarHeight = NewResourceUtils.getResources().getDimensionPixelSize(identifier);
                }
            }
        }

        return statusBarHeight;
    }
}
