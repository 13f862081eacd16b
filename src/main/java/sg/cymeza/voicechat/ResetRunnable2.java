/*
 * Clears the owner's current uploading element, then schedules a new UploadRunnable for the same
 * owner on TaskExecutor.
 */
package sg.cymeza.voicechat;

public final class ResetRunnable2 implements Runnable {
    public final UploadManager2 owner;

    public ResetRunnable2(UploadManager2 owner) {
        this.owner = owner;
    }


    @Override
    public final void run() {
        this.owner.uploadingElement = null;
        TaskExecutor.execute(new UploadRunnable(this.owner));
    }
}
