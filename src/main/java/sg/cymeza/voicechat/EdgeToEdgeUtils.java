/*
 * Helpers for drawing behind the system bars on Android. setLightNavBar sets whether navigation
 * bar icons are dark on a light bar through the path each API level supports, and
 * updateBarsForColor chooses that setting by computing how bright a given bar color is. The rest
 * read values the code needs: whether the platform enforces edge-to-edge for this app, system and
 * theme colors, the app's first real content view, and a readable string form of a color for logs.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;

public final class EdgeToEdgeUtils {

    private static final String TAG = "EdgeToEdge.utils";

    /**
     * 设置导航栏图标深浅
     */
    public static void setLightNavBar(Window window, boolean isLight) {
        ValueLogger.log("setLightNavBar: ", isLight, TAG);
        // 获取当前 Android 系统版本
        int version = Build.VERSION.SDK_INT;
        // API 30 and above use WindowInsetsController, API 26 to 29 use the decor view's system UI
        // flags, and below 26 the method changes nothing.
        if (version >= Build.VERSION_CODES.R) {
            // 高版本系统尝试关掉系统导航条对比度的限制
            if (!window.isNavigationBarContrastEnforced())
                window.setNavigationBarColor(Color.TRANSPARENT);

            WindowInsetsController controller = window.getInsetsController();
            // With no controller available, the icon appearance is left as it was and no success
            // is logged.
            if (controller != null) {
                // 接口底部导航栏图标颜色深浅适配
                WindowInsetsHelper.setSystemBarsLight(
                        controller,
                        !isLight ? 0 : WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                );
                LogFacade.info(TAG, "setLightNavBar: " + isLight + " success!");
            }

        } else if (version >= Build.VERSION_CODES.O) {
            // Android 8/9/10 (API 26–29)

            View decorView = window.getDecorView();
            // Only the light-navigation-bar bit is set or cleared, so the other system UI flags
            // already on the decor view are kept.
            int vis = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(isLight ? vis | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }


    /**
     * 根据颜色明暗设置导航栏
     */
    public static void updateBarsForColor(Window window, int finalColor) {
        // 1. 明暗 t&f
        boolean isStatusBarLight = isLightBarColor(finalColor);

        LogFacade.info(
                TAG,
                "isLightBarColor: " +
                colorToString(finalColor) +
                " light=" +
                isStatusBarLight
        );
        // 2. 设置系统栏
        setLightNavBar(window, isStatusBarLight);
    }

    /**
     * 计算明暗
     */
    private static boolean isLightBarColor(int color) {
        // Each channel is scaled to 0..1, linearized, then weighted with green counting most.
        // White (255,255,255) gives 1.0 and is light; mid gray (128,128,128) gives about 0.216 and
        // is dark.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // 计算颜色的相对亮度（使用加权公式）
        double luminance = (
                0.2126 * toLinear(red / 255.0) +
                0.7152 * toLinear(green / 255.0) +
                0.0722 * toLinear(blue / 255.0)
        );
        return luminance > 0.5; // 基准为 0.5
    }

    private static double toLinear(double value) {
        // Small values are scaled straight down and the rest follow a power curve; for 128/255 ≈
        // 0.502 that is ((0.502+0.055)/1.055)^2.4 ≈ 0.216.
        if (value <= 0.03928)
            return value / 12.92;
        else
            return Math.pow((value + 0.055) / 1.055, 2.4);
    }


    /**
     * 检测当前app是否为沉浸式
     * 判断当前app是否为沉浸式，包括判断targetSdkVersion以及手动禁用沉浸式的OptOut属性
     */
    public static boolean isEdgeToEdgeEnforced(Context context) {
        // Enforcement is decided by the running platform and the app's targetSdkVersion: below API
        // 35 it is never enforced, a target above 35 is always enforced, and a target below 35 is
        // not.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM)
            return false;

        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Only when the target is exactly 35 and the check is enabled and not skipped is the
            // theme's opt-out attribute read; in every other case with target 35 or above the
            // answer is true.
            if (targetSdkVersion == Build.VERSION_CODES.VANILLA_ICE_CREAM
                    && AppContextHolder.isEdgeToEdgeCheckEnabled
                    && !AppContextHolder.isEdgeToEdgeCheckSkipped) {
                TypedArray arr = null;
                try {
                    int resid = context.getResources().getIdentifier(
                            "windowOptOutEdgeToEdgeEnforcement",
                            "attr",
                            "android"
                    );
                    if (resid == 0) {
                        LogFacade.warn(
                                TAG,
                                "Attr 'windowOptOutEdgeToEdgeEnforcement' not found."
                        );
                        // A platform without the opt-out attribute is treated as enforcing
                        // edge-to-edge.
                        return true;
                    }
                    arr = context.getTheme().obtainStyledAttributes(new int[]{resid});
                    boolean optOut = arr.getBoolean(0, false);
                    LogFacade.debug(
                            TAG,
                            "windowOptOutEdgeToEdgeEnforcement = " + optOut
                    );
                    return !optOut;
                } catch (Exception e) {
                    // After an error is logged the method falls through to return true, once
                    // finally has recycled the array.
                    LogFacade.error(
                            TAG,
                            "Error reading windowOptOutEdgeToEdgeEnforcement",
                            e
                    );
                } finally {
                    if (arr != null) {
                        arr.recycle();
                    }
                }
            }
            return true;
        }
        return false;
    }


    public static Integer getSystemColor(String name) {
        // Returns null when the platform has no color resource with that name or reading it throws
        // NotFoundException, so callers must handle a null result.
        Resources sysRes = Resources.getSystem();
        int id = sysRes.getIdentifier(name, "color", "android");
        if (id != 0) {
            try {
                return sysRes.getColor(id);
            } catch (Resources.NotFoundException ignored) {}
        }
        return null;
    }

    public static View findContentChild(Window window) {
        if (window == null)
            return null;
        ViewGroup content = window.findViewById(android.R.id.content);
        if (content == null)
            return null;
        // Views whose ids match the two dummy bar backgrounds or the focus-change reporter are
        // passed over, so the result is the first child that is none of these; null is returned
        // when no child qualifies, and a null child also ends the search with null.
        for (int i = 0; i < content.getChildCount(); ++i) {
            View child = content.getChildAt(i);
            if (child == null)
                return child;

            int id = child.getId();
            // 跳过系统/辅助添加的视图
            if (id == R.id.tag_focus_change_reporter
                    || id == R.id.dummy_status_bar_background
                    || id == R.id.dummy_navigation_bar_background
            ) {
                continue;
            }
            return child;
        }
        return null;
    }

    /**
     * The status bar color that the window's theme declares (android:statusBarColor).
     */
    public static int getStatusBarColor(Window window) {
        return themeColor(window, android.R.attr.statusBarColor);
    }

    /**
     * The navigation bar color that the window's theme declares (android:navigationBarColor), as
     * it would show without edge-to-edge.
     */
    public static int getNavigationBarColorForNonEdge2Edge(Window window) {
        return themeColor(window, android.R.attr.navigationBarColor);
    }

    private static int themeColor(Window window, int attr) {
        TypedArray arr = window.getContext().getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // Black is returned when the theme does not set the attribute, and finally recycles
            // the array on every path.
            return arr.getColor(0, Color.BLACK);
        } finally {
            arr.recycle();
        }
    }

    public static String colorToString(Integer color) {
        if (color == null)
            return "null";
        // The alpha byte is shifted down from the top; for 0x80FF0000 alpha is 128 and the string
        // is "#80FF0000 (Alpha=50.2%)".
        final int alpha = (color >> 24) & 0xFF;
        return String.format(
                "#%08X (Alpha=%.1f%%)",
                color,
                (alpha / 255f) * 100f
        );
    }
}
