/*
 * Reads the activity's file field when call runs, not at construction, so the file read is
 * whichever one the activity holds at that time.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Callable;

import sg.cymeza.voicechat.common.FileUtils;
import sg.dalvadex.live.debugtool.view.textviewer.TextViewerActivity;

// Callable that reads the text content of the viewer's file.
public final class ViewerLoadTask implements Callable {
    public final TextViewerActivity activity;

    public ViewerLoadTask(TextViewerActivity textViewerActivity) {
        this.activity = textViewerActivity;
    }

    @Override
    public final Object call() {
        return FileUtils.readText(this.activity.file);
    }
}
