/*
 * Click handler that builds one overflow menu up front and, on click, hands it to the toolbar's
 * window callback as a selected menu item.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

public final class OverflowClickListener implements View.OnClickListener {
    public final ToolbarWidgetWrapper toolbar;
    public final OverflowMenu menu;

    public OverflowClickListener(ToolbarWidgetWrapper toolbar) {
        this.toolbar = toolbar;
        this.menu = new OverflowMenu(toolbar.mToolbar.getContext(), toolbar.b);
    }

    @Override
    public final void onClick(View view) {
        ToolbarWidgetWrapper wrapper = this.toolbar;
        Window.Callback callback = wrapper.mWindowCallback;
        // Skipped when there is no window callback or when the wrapper's f flag is false.
        if (callback != null && wrapper.f) {
            callback.onMenuItemSelected(0, this.menu);
        }
    }
}
