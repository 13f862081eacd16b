/*
 * Runnable that hands the saving of a video message's file, by path, to a VideoSaver. It does
 * nothing when there is no current activity or when the message or path is null.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;
import sg.dalvadex.live.imchat.module.model.IVideoPicViewerInteractorImpl;

public final class VideoPicDownloadTask implements Runnable {
    public final String path;
    public final BGVideoMessage message;
    public final IVideoPicViewerInteractorImpl interactor;
    public VideoPicDownloadTask(IVideoPicViewerInteractorImpl iVideoPicViewerInteractorImpl, BGVideoMessage bGVideoMessage, String path) {
        this.interactor = iVideoPicViewerInteractorImpl;
        this.message = bGVideoMessage;
        this.path = path;
    }

    @Override
    public final void run() {
        if (AppContext2.getCurrentActivity() == null || message == null || path == null) {
            return;
        }

        // The saving runs on the IO task pool rather than on the thread that runs this task.
        AppExecutors.get().execute(TaskType.IO, new VideoSaver(path));
    }

}
