/*
 * Shows a text on the cache-cleaning debug screen when run: the activity's clear-log view is made
 * visible and given the captured string, then its cache adapter is told its data changed so the
 * list redraws.
 */
package sg.cymeza.voicechat;

import android.view.View;
import sg.dalvadex.live.debugtool.view.CacheCleanOldToolsActivity;

public final class ActivityTextUpdater implements Runnable {
    public final CacheCleanOldToolsActivity activity;
    public final String text;

    public ActivityTextUpdater(CacheCleanOldToolsActivity cacheCleanOldToolsActivity, String str) {
        this.activity = cacheCleanOldToolsActivity;
        this.text = str;
    }

    @Override
    public final void run() {
        CacheCleanOldToolsActivity cacheCleanOldToolsActivity = this.activity;
        AppUtils3.setVisibility(View.VISIBLE, cacheCleanOldToolsActivity.clearLogView);
        cacheCleanOldToolsActivity.clearLogView.setText(this.text);
        cacheCleanOldToolsActivity.cacheAdapter.notifyDataSetChanged();
    }
}
