package sg.cymeza.voicechat.webcache.download;

import android.content.Context;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

/** Runs web-cache file downloads on the IO executor, one FileDownloadRunnable per task. */
public final class FileDownloadManager {
    private static volatile FileDownloadManager instance;

    public final Context context;

    private FileDownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (FileDownloadManager.class) {
                if (instance == null) {
                    instance = new FileDownloadManager(context);
                }
            }
        }
    }

    public static FileDownloadManager getInstance() {
        FileDownloadManager manager = instance;
        if (manager == null) {
            throw new IllegalStateException("FileDownloadManager.init(context) has not been called");
        }
        return manager;
    }

    /** Builds the task (throws IllegalArgumentException without url or path) and downloads it in the background. */
    public DownloadTask start(DownloadTask.Builder builder) {
        DownloadTask task = builder.build();
        AppExecutors.get().execute(TaskType.IO, new FileDownloadRunnable(task, task.listener));
        return task;
    }
}
