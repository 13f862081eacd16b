/*
 * Flushes the user info disk cache and, on the first run only, also compacts it, using the
 * manager's started flag as the once-only guard.
 */
package sg.cymeza.voicechat;

public final class IdleSyncRunnable implements Runnable {

    public final IdleSyncTask idleTask;

    public IdleSyncRunnable(IdleSyncTask idleTask) {
        this.idleTask = idleTask;
    }

    @Override
    public final void run() {
        IdleSyncTask task = idleTask;
        task.manager.cacheStore.cache.flush();
        UserInfoManager manager = task.manager;
        if (!manager.started) {
            manager.started = true;
            manager.cacheStore.cache.compact();
        }
    }
}
