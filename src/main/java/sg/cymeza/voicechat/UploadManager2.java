/*
 * Tracks the one IM message whose media is uploading and turns upload callbacks into message
 * changes. Each callback hands its work to ImHandlerUtils.runOrPost. On success, onEvent picks a
 * branch by message type and checks the uploaded path against the message's local path. It then
 * stores the remote URL and calls sendUploadingMessage, which marks the message uploaded, persists
 * it, notifies listeners and queues the send. Bad arguments or a path mismatch lead to
 * onUploadFailed, which sets status 7. The typed getters may swap the current element for a typed
 * copy, so every step reads the field afresh.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.LinkedList;

import sg.ixvalin.sdk.message.datatype.ImFileMessage;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.ImPictureMessage;
import sg.ixvalin.sdk.message.datatype.ImVideoMessage;
import sg.ixvalin.sdk.message.datatype.ImVoiceMessage;

public final class UploadManager2 implements UploadListener {
    /**
     * The current upload, or null when there is none. It is volatile because posted runnables and
     * progress callbacks read it while the typed getters may replace it.
     */
    public volatile UploadingElement uploadingElement;
    public LinkedList<UploadingElement> pendingQueue;

    /**
     * Pairs a message with the byte type that sendUploadingMessage later passes to
     * SendMessageTask. The type is carried over unchanged whenever a getter swaps the message for
     * a typed copy.
     */
    public final class UploadingElement {
        public final ImMessage message;
        public final byte type;

        public UploadingElement(ImMessage imMessage, byte type) {
            this.message = imMessage;
            this.type = type;
        }
    }

    /**
     * Queues a ResetRunnable2 for the manager. The success runnable in onEvent calls this at its
     * end.
     */
    public static void notifyUploadFinished(UploadManager2 uploadManager2) {
        ImHandlerUtils.runOrPost(new ResetRunnable2(uploadManager2));
    }

    /**
     * Tells the message listeners how far the current file upload is: update type 30 (uploading)
     * with the percentage done.
     */
    public static void notifyUploadProgress(final UploadManager2 uploadManager2, final int progress, final int total) {
        ImHandlerUtils.runOrPost(new Runnable() {
            @Override
            public final void run() {
                // With no current upload the tick is dropped, so late progress after a reset
                // reports nothing.
                ImMessage message = uploadManager2.uploadingElement != null ? uploadManager2.uploadingElement.message : null;
                if (message == null) {
                    return;
                }
                // Multiplying as a long keeps large files from overflowing int. For example,
                // 30,000,000 bytes times 100 is past Integer.MAX_VALUE, while 512 of 2048 gives
                // 51200 / 2048 = 25. A total of 0 or less reports 0 rather than dividing.
                int percent = total > 0 ? (int) (progress * 100L / total) : 0;
                ListenerManager.INSTANCE.onMessageChanged(30, percent, message);
            }
        });
    }

    /**
     * Returns the current message as an ImVideoMessage when its type is 4. It logs and returns
     * null when nothing is uploading or the type differs. checkImThread requires the IM thread,
     * and onEvent calls it from within its runOrPost task.
     */
    public final ImVideoMessage getVideoUploadMessage() {
        ImHandlerUtils.checkImThread();
        if (this.uploadingElement == null) {
            YYLog.error("imsdk-message", "UploadManager#isVideoMessage msgType: mUploadingElement is null.");
            return null;
        }
        if (ImContextHelper.getMsgType(this.uploadingElement.message) == 4) {
            ImMessage imMessage = this.uploadingElement.message;
            if (imMessage instanceof ImVideoMessage) {
                return (ImVideoMessage) imMessage;
            }
            // Copies a plain message into a typed one and stores it in a new element with the same
            // type. Later calls then return this same object, so setters used by onEvent change
            // the message that sendUploadingMessage sends.
            ImVideoMessage imVideoMessage = new ImVideoMessage();
            imVideoMessage.copyFrom(imMessage);
            this.uploadingElement = new UploadingElement(imVideoMessage, this.uploadingElement.type);
            return imVideoMessage;
        }
        YYLog.error("imsdk-message", "UploadManager#isVideoMessage msgType:" + ((int) this.uploadingElement.message.msgType));
        return null;
    }

    /**
     * Same conversion as the video getter, for voice messages, which have type 3.
     */
    public final ImVoiceMessage getVoiceUploadMessage() {
        ImHandlerUtils.checkImThread();
        if (this.uploadingElement == null) {
            YYLog.error("imsdk-message", "UploadManager#isVoiceMessage msgType: mUploadingElement is null.");
            return null;
        }
        if (ImContextHelper.getMsgType(this.uploadingElement.message) == 3) {
            ImMessage imMessage = this.uploadingElement.message;
            if (imMessage instanceof ImVoiceMessage) {
                return (ImVoiceMessage) imMessage;
            }
            ImVoiceMessage imVoiceMessage = new ImVoiceMessage();
            imVoiceMessage.copyFrom(imMessage);
            this.uploadingElement = new UploadingElement(imVoiceMessage, this.uploadingElement.type);
            return imVoiceMessage;
        }
        YYLog.error("imsdk-message", "UploadManager#isVoiceMessage msgType:" + ((int) this.uploadingElement.message.msgType));
        return null;
    }

    /**
     * Queues the failure handling. It ends the send funnel with success false and the reason
     * "upload media failed", then sets status 7 on the stored message by chat id and message id.
     * Nothing happens if the upload has already been cleared.
     */
    public final void onUploadFailed() {
        ImHandlerUtils.runOrPost(new Runnable() {
            @Override
            public final void run() {
                if (UploadManager2.this.uploadingElement != null) {
                    boolean enabled = SendMsgFunnelStatHelper.enabled;
                    SendMsgFunnelStatHelper.Holder.INSTANCE.markSendMsgEnd(false,
                            UploadManager2.this.uploadingElement.message.uid,
                            UploadManager2.this.uploadingElement.message.sendSeq,
                            UploadManager2.this.uploadingElement.message, "upload media failed", 1);
                    ChatManager.getInstance().updateMessageStatus((byte) 7,
                            UploadManager2.this.uploadingElement.message.chatId,
                            UploadManager2.this.uploadingElement.message.id);
                }
            }
        });
    }

    /**
     * Passes progress, total and file path to an UploadProgressTask, queued through runOrPost.
     */
    @Override
    public final void onResult(int progressValue, int totalValue, String filePath) {
        ImHandlerUtils.runOrPost(new UploadProgressTask(this, filePath, progressValue, totalValue));
    }

    @Override
    public final void onFailure(int i, String str) {
        // Queues an UploadFailureTask with the error code and message.
        ImHandlerUtils.runOrPost(new UploadFailureTask(this, i, str));
    }

    /**
     * Same conversion for pictures, which have type 2.
     */
    public final ImPictureMessage getPictureUploadMessage() {
        ImHandlerUtils.checkImThread();
        if (this.uploadingElement == null) {
            YYLog.error("imsdk-message", "UploadManager#isPictureMessage msgType: mUploadingElement is null.");
            return null;
        }
        if (ImContextHelper.getMsgType(this.uploadingElement.message) == 2) {
            ImMessage imMessage = this.uploadingElement.message;
            if (imMessage instanceof ImPictureMessage) {
                return (ImPictureMessage) imMessage;
            }
            ImPictureMessage imPictureMessage = new ImPictureMessage();
            imPictureMessage.copyFrom(imMessage);
            this.uploadingElement = new UploadingElement(imPictureMessage, this.uploadingElement.type);
            return imPictureMessage;
        }
        YYLog.error("imsdk-message", "UploadManager#isPictureMessage msgType:" + ((int) this.uploadingElement.message.msgType));
        return null;
    }

    /**
     * Same conversion for files, which have type 30.
     */
    public final ImFileMessage getFileUploadMessage() {
        ImHandlerUtils.checkImThread();
        if (this.uploadingElement == null) {
            YYLog.error("imsdk-message", "UploadManager#isFileMessage msgType: mUploadingElement is null.");
            return null;
        }
        if (ImContextHelper.getMsgType(this.uploadingElement.message) == 30) {
            ImMessage imMessage = this.uploadingElement.message;
            if (imMessage instanceof ImFileMessage) {
                return (ImFileMessage) imMessage;
            }
            ImFileMessage imFileMessage = new ImFileMessage();
            imFileMessage.copyFrom(imMessage);
            this.uploadingElement = new UploadingElement(imFileMessage, this.uploadingElement.type);
            return imFileMessage;
        }
        YYLog.error("imsdk-message", "UploadManager#isFileMessage msgType:" + ((int) this.uploadingElement.message.msgType));
        return null;
    }

    /**
     * With uploaded true, the message is first set to status 31 and persisted, so listeners and
     * the send see the uploaded state. With false, the status is left alone. uploadingElement must
     * be non-null when the runnable runs.
     */
    public final void sendUploadingMessage(final boolean uploaded) {
        ImHandlerUtils.runOrPost(new Runnable() {
            @Override
            public final void run() {
                if (uploaded) {
                    UploadManager2.this.uploadingElement.message.status = 31;
                    ChatManager.getInstance().updateMessage(UploadManager2.this.uploadingElement.message);
                }
                // Listeners get the update before the send is queued.
                ListenerManager.INSTANCE.onMessagesUpdated(java.util.Collections.singletonList(UploadManager2.this.uploadingElement.message));
                ChatManager store = ChatManager.getInstance();
                ImMessage message = UploadManager2.this.uploadingElement.message;
                byte type = UploadManager2.this.uploadingElement.type;
                // The send is queued as its own task with the message and type read just above.
                ImHandlerUtils.runOrPost(new SendMessageTask(store, message, type));
            }
        });
    }

    /**
     * Upload success callback. urls holds the remote addresses for filePath: two for a picture
     * (full, then thumbnail) and one for the other types.
     */
    @Override
    public final void onEvent(final String filePath, final String... urls) {
        ImHandlerUtils.runOrPost(new Runnable() {
            @Override
            public final void run() {
                LogFacade.debug("imsdk-message", "UploadManager#onSuccess, filePath=" + filePath);
                // With no current upload, all type handling is skipped and only the finish
                // notification runs.
                if (UploadManager2.this.uploadingElement != null) {
                    // Types 2, 4, 3 and 30 each have a branch. Any other type goes straight to
                    // notifyUploadFinished.
                    byte msgType = ImContextHelper.getMsgType(UploadManager2.this.uploadingElement.message);
                    if (msgType == 2) {
                        // A picture needs both addresses. For example, a urls of length 1 fails
                        // the upload.
                        if (urls != null && urls.length >= 2) {
                            UploadManager2 manager = UploadManager2.this;
                            String url = urls[0];
                            String thumbUrl = urls[1];
                            ImHandlerUtils.checkImThread();
                            ImPictureMessage message = manager.getPictureUploadMessage();
                            if (message == null) {
                                YYLog.error("imsdk-message",
                                        "UploadManager#onPictureMessageSuccess error, pictureMessage is null");
                                // This and the other null-message returns leave the runnable
                                // before notifyUploadFinished.
                                return;
                            }
                            // The callback's path must match the current picture's local path, so
                            // a result for a different file is not attached to this message.
                            if (TextUtils.equals(filePath, message.getPath())) {
                                LogFacade.debug("imsdk-message",
                                        "UploadManager#onPictureMessageSuccess, url=" + url + ", thumbUrl=" + thumbUrl);
                                message.setUrlAndThumb(url, thumbUrl);
                                manager.sendUploadingMessage(true);
                            } else {
                                YYLog.error("imsdk-message",
                                        "UploadManager#onPictureMessageSuccess error, picture filePath not equal. filePath="
                                        + filePath + ", current filePath=" + message.getPath());
                                manager.onUploadFailed();
                            }
                        } else {
                            YYLog.error("imsdk-message", "UploadManager#onSuccess(picture) error, args is invalid.");
                            UploadManager2.this.onUploadFailed();
                        }
                    } else if (msgType == 4) {
                        // A video upload has two parts, the thumbnail and the video, each reported
                        // with one URL. Which part is meant is decided by which local path
                        // filePath matches.
                        if (urls != null && urls.length >= 1) {
                            UploadManager2 manager = UploadManager2.this;
                            String url = urls[0];
                            ImHandlerUtils.checkImThread();
                            ImVideoMessage message = manager.getVideoUploadMessage();
                            if (message == null) {
                                YYLog.error("imsdk-message",
                                        "UploadManager#onVideoMessageSuccess error, videoMessage is null");
                                return;
                            }
                            if (TextUtils.equals(filePath, message.getThumbPath())) {
                                LogFacade.debug("imsdk-message", "UploadManager#onVideoMessageSuccess, video thumbUrl=" + url);
                                message.setThumbUrl(url);
                                // The video itself is still pending. The message is persisted with
                                // the thumbnail URL and a VideoUploadTask is queued. Returning
                                // here skips both the send and notifyUploadFinished.
                                if (!message.isVideoUploaded()) {
                                    // The video part is still pending: store progress and continue uploading.
                                    ChatManager.getInstance().updateMessage(message);
                                    ImHandlerUtils.runOrPost(new VideoUploadTask(manager));
                                    return;
                                }
                                manager.sendUploadingMessage(true);
                            } else if (!TextUtils.equals(filePath, message.getVideoPath())) {
                                YYLog.error("imsdk-message",
                                        "UploadManager#onVideoMessageSuccess error, video filePath not equal. filePath="
                                        + filePath + ", thumbPath=" + message.getThumbPath() + ", videoPath="
                                        + message.getVideoPath());
                                manager.onUploadFailed();
                            } else {
                                LogFacade.debug("imsdk-message", "UploadManager#onVideoMessageSuccess, videoUrl=" + url);
                                message.setVideoUrl(url);
                                // Mirror of the thumbnail case: once the video URL is set, a
                                // pending thumbnail keeps the upload going instead of sending.
                                if (!message.isThumbUploaded()) {
                                    // The thumbnail is still pending: store progress and continue uploading.
                                    ChatManager.getInstance().updateMessage(message);
                                    ImHandlerUtils.runOrPost(new VideoUploadTask(manager));
                                    return;
                                }
                                manager.sendUploadingMessage(true);
                            }
                        } else {
                            YYLog.error("imsdk-message", "UploadManager#onSuccess(video) error, args is invalid.");
                            UploadManager2.this.onUploadFailed();
                        }
                    } else if (msgType == 3) {
                        // Voice follows the picture flow with one URL, checked against the voice
                        // file's local path.
                        if (urls != null && urls.length >= 1) {
                            UploadManager2 manager = UploadManager2.this;
                            String url = urls[0];
                            ImHandlerUtils.checkImThread();
                            ImVoiceMessage message = manager.getVoiceUploadMessage();
                            if (message == null) {
                                YYLog.error("imsdk-message",
                                        "UploadManager#onVoiceMessageSuccess error, voiceMessage is null");
                                return;
                            }
                            if (TextUtils.equals(filePath, message.getPath())) {
                                LogFacade.debug("imsdk-message", "UploadManager#onVoiceMessageSuccess, url=" + url);
                                message.setUrl(url);
                                manager.sendUploadingMessage(true);
                            } else {
                                YYLog.error("imsdk-message",
                                        "UploadManager#onVoiceMessageSuccess error, voice filePath not equal. filePath="
                                        + filePath + ", current filePath=" + message.getPath());
                                manager.onUploadFailed();
                            }
                        } else {
                            YYLog.error("imsdk-message", "UploadManager#onSuccess(voice) error, args is invalid.");
                            UploadManager2.this.onUploadFailed();
                        }
                    } else if (msgType == 30) {
                        // Files follow the same single-URL flow, with path check, URL set and
                        // send.
                        if (urls != null && urls.length >= 1) {
                            UploadManager2 manager = UploadManager2.this;
                            String url = urls[0];
                            ImHandlerUtils.checkImThread();
                            ImFileMessage message = manager.getFileUploadMessage();
                            if (message == null) {
                                YYLog.error("imsdk-message", "UploadManager#onFileMessageSuccess error, fileMessage is null");
                                return;
                            }
                            if (TextUtils.equals(filePath, message.getPath())) {
                                LogFacade.debug("imsdk-message", "UploadManager#onFileMessageSuccess, url=" + url);
                                message.setUrl(url);
                                manager.sendUploadingMessage(true);
                            } else {
                                YYLog.error("imsdk-message",
                                        "UploadManager#onFileMessageSuccess error, file filePath not equal. filePath="
                                        + filePath + ", current filePath=" + message.getPath());
                                manager.onUploadFailed();
                            }
                        } else {
                            YYLog.error("imsdk-message", "UploadManager#onSuccess(file) error, args is invalid.");
                            UploadManager2.this.onUploadFailed();
                        }
                    }
                }
                // Reached after any branch that did not return early, including failed checks, so
                // the finish notice follows both success and failure.
                UploadManager2.notifyUploadFinished(UploadManager2.this);
            }
        });
    }
}
