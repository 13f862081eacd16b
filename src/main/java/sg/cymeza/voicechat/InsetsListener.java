package sg.cymeza.voicechat;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps a screen's view above the navigation bar when the window draws behind it: the view's
 * bottom padding follows the navigation bar inset (CountrySelectDialog's confirm button,
 * OfficialChatHistoryFragment's root). The insets are returned unchanged.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    /** The dialog or fragment that installed the listener. */
    public final Object owner;

    public InsetsListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        int bottom = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? insets.getInsets(WindowInsets.Type.navigationBars()).bottom
                : insets.getSystemWindowInsetBottom();
        if (bottom != v.getPaddingBottom()) {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom);
        }
        return insets;
    }
}
