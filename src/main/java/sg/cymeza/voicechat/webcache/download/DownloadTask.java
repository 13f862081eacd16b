/*
 * Describes one download job and builds it from checked inputs. A Builder collects a TaskData and
 * an optional DownloadStateListener. build() rejects data that lacks a url or downloadPath, fills
 * in a task id when none was given, and moves both objects into a new DownloadTask. The builder is
 * then reset, so fresh data must be set before each build(). TaskData is mutable: it carries the
 * request settings along with the outcome (state, error code and message, file path) that the
 * download code writes back.
 */
package sg.cymeza.voicechat.webcache.download;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import sg.cymeza.voicechat.DownloadStateListener;
import sg.cymeza.voicechat.MiscCallbacks;
import sg.cymeza.voicechat.webcache.download.model.DownloadState;

public final class DownloadTask {

    public DownloadStateListener listener;

    public TaskData taskData;

    public static final class Builder {

        public DownloadStateListener listener;

        public TaskData taskData;

        public DownloadTask build() {
            // Both the source url and the target directory are required. The filename may stay
            // empty, because FileDownloadRunnable derives one when it runs.
            if (taskData == null || TextUtils.isEmpty(taskData.url) || TextUtils.isEmpty(taskData.downloadPath)) {
                throw new IllegalArgumentException("must set download url...");
            }

            DownloadTask task = new DownloadTask();
            TaskData data = taskData;
            // Only the default -1 triggers derivation; an id set by the caller is kept unchanged.
            if (data.taskId == -1) {
                // Derive a stable task id from the MD5 of url and download path
                String strEntity = MiscCallbacks.joinStrings(data.url, data.downloadPath);
                MessageDigest digest;
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException("Huh, MD5 should be supported?", e);
                }

                byte[] hash;
                try {
                    hash = digest.digest(strEntity.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException("Huh, UTF-8 should be supported?", e);
                }

                StringBuilder hex = new StringBuilder(hash.length * 2);
                for (byte b : hash) {
                    // Pads values below 0x10 so every byte gives two hex digits. For example, byte
                    // 0x0A becomes "0a" rather than "a", which keeps the string at 32 characters.
                    if ((b & 0xFF) < 0x10) hex.append("0");
                    hex.append(Integer.toHexString(b & 0xFF));
                }

                // The same url and path always yield the same hex string and so the same int id,
                // though different inputs can collide once folded to 32 bits.
                data.taskId = hex.toString().hashCode();
            }
            task.listener = listener;
            task.taskData = taskData;
            // Resetting gives the built task sole use of its data, so later edits to the builder
            // cannot change it. A fresh TaskData has no url, so another build() throws until one
            // is set.
            taskData = new TaskData();
            listener = null;
            return task;
        }
    }

    public static final class TaskData {
        public int taskId = -1;

        public String url;

        public String body;

        public String filename;

        public String downloadPath;

        public String fileExistPath;

        /**
         * Passed as the request method to NetManager.download by FileDownloadRunnable.
         */
        public String method = "Get";

        public DownloadState state = DownloadState.READY;

        public int errCode;

        public String errMsg;

        public HashMap<String, String> responseHeaders;

        public HashMap<String, String> requestHeaders;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("DownloadTaskData").append("{");
            builder.append("taskId").append("=").append(taskId).append(", ");
            builder.append("url").append("=").append("'").append(url).append("'").append(", ");
            builder.append("body").append("=").append(body).append(", ");
            builder.append("filename").append("=").append("'").append(filename).append("'").append(", ");
            builder.append("downloadPath").append("=").append("'").append(downloadPath).append("'").append(", ");
            builder.append("fileExistPath").append("=").append("'").append(fileExistPath).append("'").append(", ");
            builder.append("state").append("=").append(state).append(", ");
            builder.append("errCode").append("=").append(errCode).append(", ");
            builder.append("errMsg").append("=").append("'").append(errMsg).append("'");
            return builder.append("}").toString();
        }
    }

}
