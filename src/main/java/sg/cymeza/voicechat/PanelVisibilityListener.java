/*
 * Debug tool callback that shows or hides the current page panel in the overlay when its toggle
 * changes. The toggle state is saved to preferences in both cases.
 */
package sg.cymeza.voicechat;

import android.widget.TextView;

import com.seldevik.bitool.BIToolHelper;
import android.view.View;

public final class PanelVisibilityListener implements CallbackRequest.ResultListener {
    @Override
    public final void onResult(ActivityState.Target options) {
        DebugMenuView overlay = BIToolHelper.instance.overlay;
        if (overlay != null) {
            // Unchecked hides the panel and leaves its listeners in place.
            if (!options.checked) {
                overlay.findViewById(sg.cymeza.voicechat.debug.R.id.panel_cur_page).setVisibility(View.GONE);
            } else {
                overlay.findViewById(sg.cymeza.voicechat.debug.R.id.panel_cur_page).setVisibility(View.VISIBLE);
                TextView textView = (TextView) overlay.findViewById(sg.cymeza.voicechat.debug.R.id.tv_cur_page);
                // Posted so the page name is written after the text view has been laid out.
                textView.post(new ActivityNameUpdater(overlay, textView));
                overlay.findViewById(sg.cymeza.voicechat.debug.R.id.btn_close_cur_page).setOnClickListener(new ClosePageClickListener(overlay));
            }
        }
        // Runs even when no overlay exists, so the choice persists and applies once the overlay is
        // shown.
        ToolPreferences.preferences.edit().putBoolean("KEY_SHOW_CUR_PAGE", options.checked).apply();
    }
}
