package sg.cymeza.voicechat;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen-size classes the room layouts pick their dimensions by. */
public final class DisplayConfig {
    /** Screens narrower than 360 dp use the small room layout. */
    public static final boolean isSmallLayout = computeSmallLayout();

    private DisplayConfig() {
    }

    private static boolean computeSmallLayout() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (metrics == null || metrics.density <= 0f) {
            return false;
        }
        return metrics.widthPixels / metrics.density < 360f;
    }
}
