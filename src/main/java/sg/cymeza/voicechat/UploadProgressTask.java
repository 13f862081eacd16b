/*
 * Runnable carrying one upload progress report for a file path. When run, it fetches the manager's
 * current file message. It forwards progress and total to notifyUploadProgress only when that
 * message exists and its path matches. Otherwise it logs an error and drops the report.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.ixvalin.sdk.message.datatype.ImFileMessage;

public final class UploadProgressTask implements Runnable {
        public final String filePath;
        public final int progressValue;
        public final int totalValue;
        public final UploadManager2 uploadManager;

        public UploadProgressTask(UploadManager2 manager, String filePath, int progressValue, int totalValue) {
            this.uploadManager = manager;
            this.filePath = filePath;
            this.progressValue = progressValue;
            this.totalValue = totalValue;
        }

        @Override
        public void run() {
            UploadManager2 manager = uploadManager;
            ImFileMessage fileMessage = manager.getFileUploadMessage();
            // With no current message there is nothing to report against; the report is logged and
            // dropped.
            if (fileMessage == null) {
                YYLog.error("imsdk-message",
                        "UploadManager#onFileMessageProgress error, fileMessage is null");
                return;
            }
            // TextUtils.equals treats two nulls as equal. A report for a.mp4 arriving while b.mp4
            // is current is logged and not forwarded, so stale reports from an earlier upload
            // never reach listeners.
            if (TextUtils.equals(filePath, fileMessage.getPath())) {
                UploadManager2.notifyUploadProgress(manager, progressValue, totalValue);
            } else {
                YYLog.error("imsdk-message",
                        "UploadManager#onFileMessageProgress error, file filePath not equal. filePath=" +
                                filePath + ", current filePath=" + fileMessage.getPath());
            }
        }
    }
