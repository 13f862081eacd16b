package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

/** Posts a channel's task after a delay, on the main thread or in the background. */
public final class ChannelScheduler {
    private ChannelScheduler() {
    }

    /**
     * With replacePending, an earlier post of the same task that has not run yet is dropped first
     * (main-thread posts only).
     */
    public static void post(long delay, int type, int priority, boolean background, boolean replacePending, final Runnable task) {
        if (background) {
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppExecutors.get().execute(TaskType.BACKGROUND, task);
                }
            }, delay);
            return;
        }
        if (replacePending) {
            ThreadUtils2.removeCallbacks(task);
        }
        ThreadUtils2.postDelayed(task, delay);
    }
}
