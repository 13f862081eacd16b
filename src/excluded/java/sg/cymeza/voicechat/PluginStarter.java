/*
 * Re-posts an upload task. When run, it reads the owner's current XlogUploadTask and copies all of
 * its arguments into a new one, with this object's kind as the second argument, then hands the new
 * task to TaskExecutor.post.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class PluginStarter implements Runnable {

    public final XlogUploadTask.Owner owner;
    public final int kind;

    public PluginStarter(XlogUploadTask.Owner owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void run() {
        XlogUploadTask task = owner.task;
        Context ctx = task.context;
        ContentType plainTextType = LogUploader.PLAIN_TEXT_TYPE;
        TaskExecutor.post(new XlogUploadTask(task.uid, kind, task.appId, ctx, task.key, task.logFilter, task.version, task.callback, task.fcmGcm, task.uploadOptions));
    }
}
