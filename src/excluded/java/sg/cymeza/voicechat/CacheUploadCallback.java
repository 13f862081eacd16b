/*
 * Callback for the step before uploading cached files. On success it passes the pending-upload
 * list captured at construction to the owner's uploadFromDb. On failure it only logs an error, so
 * nothing is uploaded and the list is left as it is.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CacheUploadCallback implements ResultCallback15 {
    public final UploadManager3 owner;
    public final CopyOnWriteArrayList pendingUploads;

    public CacheUploadCallback(UploadManager3 owner, CopyOnWriteArrayList pendingUploads) {
        this.owner = owner;
        this.pendingUploads = pendingUploads;
    }

    @Override
    public final void onFailure(int code, String message) {
        YYLog.error("uploadfile", "upload cache fail for no token");
    }

    @Override
    public final void onSuccess(int code, String message) {
        owner.uploadFromDb(pendingUploads);
    }
}
