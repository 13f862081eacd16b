/*
 * When run, submits a NoOpRunnable to the shared executor as a BACKGROUND task and does nothing
 * else.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class BackgroundTaskSubmitter implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, new NoOpRunnable());
    }
}
