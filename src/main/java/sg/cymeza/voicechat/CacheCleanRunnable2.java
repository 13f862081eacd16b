/*
 * Runs one of two actions on an untyped target, chosen by action. Action 0 treats the target as a
 * CacheCleanNewToolsActivity and requests app storage stats with a callback bound to that
 * activity; any other value treats the target as a ScannerOwner and starts its scanner. A target
 * of the wrong type fails with ClassCastException.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.view.CacheCleanNewToolsActivity;

public final class CacheCleanRunnable2 implements Runnable {
    public final int action;
    public final Object target;

    public CacheCleanRunnable2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CacheCleanNewToolsActivity cacheCleanNewToolsActivity = (CacheCleanNewToolsActivity) this.target;
                int flag = CacheCleanNewToolsActivity.DEFAULT_FLAG;
                cacheCleanNewToolsActivity.getClass();
                StorageReporter instance = StorageReporter.InstanceHolder.instance;
                CacheStatsCallback callback = new CacheStatsCallback(cacheCleanNewToolsActivity);
                instance.getClass();
                StorageReporter.queryAppStorageStats(new StorageReporter2(instance, callback));
                return;
            default:
                ((ScannerOwner) this.target).scanner.start();
                return;
        }
    }
}
