/*
 * Starts a cache clean for CacheCleanNewToolsActivity. run gets the shared DeviceIdStore2 and
 * pairs it with a callback bound to the activity in a StorageCleaner. It then asks
 * UniversalConfigLet to load a list holding the single id 9 for the current app version code,
 * handing the result to that cleaner through an OutLetListenerAdapter.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.dalvadex.live.debugtool.view.CacheCleanNewToolsActivity;
import sg.dalvadex.live.outLet.UniversalConfigLet;

public final class CacheCleanRunnable implements Runnable {
    public final CacheCleanNewToolsActivity activity;

    public CacheCleanRunnable(CacheCleanNewToolsActivity cacheCleanNewToolsActivity) {
        this.activity = cacheCleanNewToolsActivity;
    }

    @Override
    public final void run() {
        CacheCleanNewToolsActivity cacheCleanNewToolsActivity = this.activity;
        int defaultFlag = CacheCleanNewToolsActivity.DEFAULT_FLAG;
        DeviceIdStore2 store;
        // Creating the instance under the class lock keeps two threads from making two stores.
        synchronized (DeviceIdStore2.class) {
            if (DeviceIdStore2.instance == null) {
                DeviceIdStore2.instance = new DeviceIdStore2();
            }
            store = DeviceIdStore2.instance;
        }
        CleanCallback cleanCallback = new CleanCallback(cacheCleanNewToolsActivity);
        StorageCleaner storageCleaner = new StorageCleaner(store, cleanCallback);
        ArrayList<Integer> list = new ArrayList<>();
        list.add(Integer.valueOf(9));
        UniversalConfigLet.load(list, AppInfo2.getVersionCode(), new OutLetListenerAdapter(storageCleaner));
    }
}
