/*
 * Checks and starts uploads of chat files, images, videos, voice and audio, and reports progress,
 * success and failure to a result callback. Each method checks its inputs first: path, a file that
 * exists and is not empty, plus the network or avatar bytes where the code asks for them. If any
 * check fails it returns false and uploads nothing. True means only that the upload has started;
 * the outcome arrives later through the callback. Files, videos and voice go through the shared
 * upload manager, images through the image upload manager, and audio through the audio file
 * uploader.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;

import sg.cymeza.voicechat.titan.nerv.task.Task;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;
import sg.dalvadex.live.imageuploader.IMAudioFileUploader;
import sg.dalvadex.live.imageuploader.ImageUploadManager;
import sg.dalvadex.live.imageuploader.ImageUploadRequest;

public class FileUploader {
    /** bizType of IM video uploads: not in the first commit. */
    public static final int BIZ_TYPE_VIDEO = 0;

    /**
     * Used only to register upload statistics in sendFileMessage and uploadImage.
     */
    public final Context context;

    public FileUploader(final Context context) {
        this.context = context;
    }

    public boolean sendFileMessage(String filePath, ResultCallback18 sendMessageListener, int chatType) {
        // The path is logged before any check, so empty or rejected paths are logged as well.
        LogFacade.error("FileUploader", "logSendMsg:upload " + filePath);
        if(TextUtils.isEmpty(filePath)) {
            return false;
        }
        if(!NetworkStateUtil.isNetworkConnected()) {
            return false;
        }
        final File file = new File(filePath);
        // A zero-length file is refused just like a missing one, before any statistics are
        // registered.
        if(!file.exists() || file.length() <= 0L) {
            return false;
        }
        // Statistics kind 8 is registered only once every check has passed; the upload then starts
        // with biz type 1.
        HttpUploadStatCollector.register(8, context, filePath);
        UploadManager.SingletonHolder.INSTANCE.upload(filePath, 1, new FileSendCallback(sendMessageListener, filePath));
        return true;
    }

    public boolean uploadImage(final int uploadType, final String imagePath, final ResultCallback18 rlsStateCallback) {

        // Avatar bytes are checked before anything else and are passed into the upload request, so
        // null bytes end the call with false.
        byte[] androidData = UserInfoHelper.getAvatarBytes();
        if (androidData == null) {
            return false;
        }

        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }

        final File file = new File(imagePath);
        if (!file.exists() || file.length() <= 0L) {
            return false;
        }

        HttpUploadStatCollector.register(4, context, imagePath);

        // Request kind 2, with an ImageUploadListener tied to this uploader and the path.
        ImageUploadManager.getInstance().upload(new ImageUploadRequest(2, file, androidData, uploadType, new ImageUploadListener(this, rlsStateCallback, imagePath)));
        return true;
    }

    /**
     * Differs from uploadImage in three ways: it checks the network, it registers no statistics,
     * and it uses request kind 3 with an ImageUploadCallback.
     */
    public boolean uploadImageChecked(final int uploadType, final String imagePath, final ResultCallback18 rlsStateCallback)
    {
        byte[] androidData = UserInfoHelper.getAvatarBytes();

        if (androidData == null) {
            return false;
        }

        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }

        final File file = new File(imagePath);
        if (!file.exists() || file.length() <= 0L) {
            return false;
        }

        // The network is checked last, so the toast appears only for a valid file when there is no
        // connection.
        if (!NetworkStateUtil.isNetworkConnected()) {
            ToastUtils.showToastByResId(R.string.dx, 0);
            return false;
        }

        ImageUploadManager.getInstance().upload(new ImageUploadRequest(3, file, androidData, uploadType, new ImageUploadCallback(this, rlsStateCallback, imagePath)));

        return true;
    }

    /**
     * Checks the file before the network, then uploads with biz type 12 through a listener that
     * maps task events onto the callback.
     */
    public static boolean uploadVoiceFile(final String filePath, final ResultCallback18 rlsStateCallback) {
        final File file = new File(filePath);
        if(!file.exists() || file.length() <= 0L) {
            return false;
        }
        if (!NetworkStateUtil.isNetworkConnected()) {
            return false;
        }

        TaskEventListener uploaderCallback = new TaskEventListener() {
            @Override
            public void OnStart(Task task) {
                LogFacade.info("FileUploader", "upload IM voice start " + task);
            }

            @Override
            public void OnProgress(Task task, byte percent, long soFar, long total) {
                // Progress is passed as total, soFar, path, with both sizes narrowed to int, so
                // sizes above Integer.MAX_VALUE wrap.
                rlsStateCallback.onResult((int)total, (int)soFar, filePath);
            }

            @Override
            public void OnCompleted(Task task) {
                // The task is cast to TaskImpl to reach its response. The resolved URL becomes the
                // only element of the result array.
                String fileIdentifier = ((TaskImpl) task).mResponse.resolveUrl();
                LogFacade.info("FileUploader", "upload IM voice success");
                String[] result = new String[1];
                result[0] = fileIdentifier;
                rlsStateCallback.onEvent(filePath, result);
            }

            @Override
            public void OnError(Task task, int errorCode) {
                // Every task error is reported as code 12 with the path; the task's own errorCode
                // is not passed on.
                rlsStateCallback.onFailure(12, filePath);
            }

            @Override
            public void OnStatistics(Task task, Map<Integer, String> statistics) {

            }
        };

        UploadManager.SingletonHolder.INSTANCE.upload(filePath, 12, uploaderCallback);
        return true;
    }

    /**
     * Uploads an IM video through nerv; attempt is the path's upload counter (InstanceCache),
     * logged with the start. Returns false without uploading for a missing file or no network.
     */
    public boolean uploadVideo(final String filePath, final ResultCallback18 rlsStateCallback, int attempt) {
        final File file = new File(filePath);
        if (!file.exists() || file.length() <= 0L) {
            return false;
        }
        if (!NetworkStateUtil.isNetworkConnected()) {
            return false;
        }
        LogFacade.info("FileUploader", "upload IM video " + filePath + " attempt " + attempt);
        // Uses BIZ_TYPE_VIDEO and the same FileSendCallback type as sendFileMessage.
        UploadManager.SingletonHolder.INSTANCE.upload(filePath, BIZ_TYPE_VIDEO, new FileSendCallback(rlsStateCallback, filePath));
        return true;
    }

    /**
     * Uploads through the audio file uploader rather than the upload manager. A local class maps
     * the uploader's logInfo and logError callbacks onto the result callback.
     */
    public static boolean uploadAudioFile(final String filePath, final ResultCallback18 rlsStateCallback) {

        final File file = new File(filePath);

        if (!file.exists() || file.length() <= 0L) {
            return false;
        }

        if (!NetworkStateUtil.isNetworkConnected()) {
            return false;
        }

        class AudioSendCallback implements LogSink2 {
            @Override
            public void logInfo(int taskId, String result, String logTag) {
                // The result string is only logged; the third argument, logTag, is what becomes
                // the single result entry.
                LogFacade.info("FileUploader", "upload IM voice success " + result);
                String[] resultArray = new String[1];
                resultArray[0] = logTag;
                rlsStateCallback.onEvent(filePath, resultArray);
            }

            @Override
            public void logError(int taskId, String logFile, Throwable error) {
                // A failure passes the uploader's taskId as the failure code, together with the
                // path.
                rlsStateCallback.onFailure(taskId, filePath);
            }
        }

        IMAudioFileUploader.INSTANCE.upload(file, new AudioSendCallback());
        return true;
    }
}
