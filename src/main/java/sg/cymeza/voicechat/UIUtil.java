package sg.cymeza.voicechat;

import android.content.Context;

/** Converts dp to pixels with the given context's display density. */
public final class UIUtil {
    private UIUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
