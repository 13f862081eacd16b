/*
 * ResultCallback15 that logs an error on failure and, on success, asks the uploader to upload from
 * cache using the shared pending list.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

public final class UploadCallback2 implements ResultCallback15 {
    public final CopyOnWriteArrayList pendingTokens;
    public final UploadManager3 uploader;

    public UploadCallback2(UploadManager3 uploader, CopyOnWriteArrayList pendingTokens) {
        this.uploader = uploader;
        this.pendingTokens = pendingTokens;
    }

    @Override // sg.cymeza.voicechat.ResultCallback15
    public final void onFailure(int i, String str) {
        // The code and message are ignored and the pending list is left as it is.
        AppLog.error("uploadfile", "upload cache fail for no token");
    }

    @Override // sg.cymeza.voicechat.ResultCallback15
    public final void onSuccess(int i, String str) {
        // The same list object given at construction is handed on.
        this.uploader.uploadFromCache(this.pendingTokens);
    }
}
