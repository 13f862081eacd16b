/*
 * Runnable that asks UniversalConfigLet for a config list holding the single id 9 at the current
 * app version code, and routes the answer back to the given activity.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.dalvadex.live.debugtool.view.CacheCleanOldToolsActivity;
import sg.dalvadex.live.outLet.UniversalConfigLet;

public final class CacheCleanTask implements Runnable {
    public final CacheCleanOldToolsActivity activity;

    public CacheCleanTask(CacheCleanOldToolsActivity cacheCleanOldToolsActivity) {
        activity = cacheCleanOldToolsActivity;
    }

    @Override
    public final void run() {
        int i = CacheCleanOldToolsActivity.DEFAULT_FLAG;
        CacheCleanOldToolsActivity this_ = activity;

        FileStorageCleaner2.Defaults g = null;
        FileStorageCleaner2 config = g.DEFAULT;
        // The result travels from OutLetListenerAdapter to ConfigResultListener to
        // CacheCleanCallback, which holds the activity; build order is innermost first.
        CacheCleanCallback handler = new CacheCleanCallback(this_);
        ConfigResultListener listener = new ConfigResultListener(handler);
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(9));
        UniversalConfigLet.load(arrayList, AppInfo2.getVersionCode(), new OutLetListenerAdapter(listener));
    }
}
