package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.task.AppExecutors;

/** Runs start-up work on the app's background executor. */
public final class BackgroundTasks {
    private BackgroundTasks() {
    }

    public static void post(Runnable task) {
        AppExecutors.run(task);
    }
}
