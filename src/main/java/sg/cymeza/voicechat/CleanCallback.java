package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.view.CacheCleanNewToolsActivity;

/**
 * Shows the lines of a clean pass in the log view of the new cache-clean tools, one per line, on
 * the UI thread.
 */
public final class CleanCallback implements CleanLogger {
    public final CacheCleanNewToolsActivity activity;

    public CleanCallback(CacheCleanNewToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void log(String line) {
        MainHandler2.runOnUiThread(() -> activity.logView.append(line + "\n"));
    }
}
