package sg.cymeza.voicechat;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** dp to px conversion and the display metrics, over {@link ScreenUtils}. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(float dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static int dp(float dp) {
        return ScreenUtils.dpToPx(dp);
    }

    public static float dpToPxF(float dp) {
        return dp * getDisplayMetrics().density;
    }

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = ResourceUtils.getDisplayMetrics2();
        return metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
    }
}
