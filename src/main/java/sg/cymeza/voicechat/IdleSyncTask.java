/*
 * Activity lifecycle callback that, each time onAllStopped fires, schedules an IdleSyncRunnable on
 * the IO executor 5,000 ms later; each call schedules its own run.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class IdleSyncTask extends ActivityTracker4 {

    public final UserInfoManager manager;

    public IdleSyncTask(UserInfoManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onAllStopped() {
        AppExecutors.get().executeDelayed(TaskType.IO, 5000L, new IdleSyncRunnable(this));
    }
}
