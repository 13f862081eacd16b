package sg.cymeza.voicechat;

import android.content.Context;

/** dp/px conversion and screen size in pixels, over {@link ScreenUtils}, for the view-inspection tools. */
public final class DensityUtils {
    public static final Context appContext = AppContext2.getContext();

    private DensityUtils() {
    }

    public static int dp(float dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int screenWidth() {
        return ScreenUtils.getScreenWidth(appContext);
    }

    public static int screenHeight() {
        return ScreenUtils.getScreenHeight(appContext);
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth(appContext);
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight(appContext);
    }

    /** A pixel length as dp text, with the "dp" unit when asked. */
    public static String formatDp(int px, boolean withUnit) {
        return ScreenUtils.pxToDp(px) + (withUnit ? "dp" : "");
    }

    public static String formatLength(int px, boolean withUnit) {
        return formatDp(px, withUnit);
    }
}
