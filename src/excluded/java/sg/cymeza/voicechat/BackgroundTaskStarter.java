/*
 * When onAllStopped is invoked, submits a BackgroundJob built with argument 2 to the AppExecutors
 * BACKGROUND task type.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class BackgroundTaskStarter extends ActivityTracker4 {

    @Override
    public final void onAllStopped() {
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, new BackgroundJob(2));
    }
}
