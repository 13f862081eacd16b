/*
 * When launch timing is ready, queues DelayedAction(2) on the background executor, but only if
 * ApmEventReporter.monitorStarted was already true; either way the call leaves the flag set to
 * true.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class StartupTaskTrigger implements LaunchTimingLog.TimingListener {
    @Override
    public final void onTimingReady() {
        if (ApmEventReporter.monitorStarted.getAndSet(true)) {
            AppExecutors.instance().execute(TaskType.BACKGROUND, new DelayedAction(2));
        }
    }
}
