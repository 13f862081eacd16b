/*
 * Closing step of the verify screen: clears the processor's best frames, empties the frame
 * directory on disk, then finishes the activity.
 */
package sg.cymeza.voicechat;

import java.io.File;

import sg.dalvadex.live.process.VerifyProcessor;
import sg.dalvadex.live.ui.VerifyProcessActivity;

public final class ProcessFinishCallback implements Action3 {
    public final VerifyProcessActivity activity;

    public ProcessFinishCallback(VerifyProcessActivity verifyProcessActivity) {
        this.activity = verifyProcessActivity;
    }

    @Override
    public final void execute() {
        VerifyProcessActivity verifyProcessActivity = this.activity;
        int i = VerifyProcessActivity.defaultEnterFrom;
        VerifyProcessor processor = verifyProcessActivity.getProcessor();
        processor.bestFrames.clear();
        File file = processor.frameDirectory;
        // When no directory is cached, one is made under the app's files dir using
        // getBestFrameDirName and stored on the processor for reuse.
        if (file == null) {
            file = new File(AppContextHolder.getContext().getFilesDir(), processor.getBestFrameDirName());
            file.mkdirs();
            processor.frameDirectory = file;
        }
        FileUtils4.deleteRecursively(file);
        // Recreated after deletion so the directory exists again, empty, once the activity
        // finishes.
        file.mkdirs();
        verifyProcessActivity.finish();
    }
}
