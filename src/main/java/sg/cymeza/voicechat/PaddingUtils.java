package sg.cymeza.voicechat;

import android.view.View;

/** Padding changes that keep the other sides as they are. */
public final class PaddingUtils {
    private PaddingUtils() {
    }

    public static void setPaddingTop(int top, View view) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
