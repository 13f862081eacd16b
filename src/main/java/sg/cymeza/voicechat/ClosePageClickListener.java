package sg.cymeza.voicechat;

import android.app.Application;
import android.view.View;

/** Closes the overlay's current-page panel: hides it, stops tracking resumed activities and saves the choice. */
public final class ClosePageClickListener implements View.OnClickListener {
    public final DebugMenuView overlay;

    public ClosePageClickListener(DebugMenuView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        overlay.findViewById(sg.cymeza.voicechat.debug.R.id.panel_cur_page).setVisibility(View.GONE);
        if (overlay.lifecycleCallbacks != null) {
            ((Application) overlay.getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(overlay.lifecycleCallbacks);
            overlay.lifecycleCallbacks = null;
        }
        ToolPreferences.preferences.edit().putBoolean("KEY_SHOW_CUR_PAGE", false).apply();
    }
}
