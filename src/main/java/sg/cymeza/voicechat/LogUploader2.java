package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;

/** Uploads the app's logs to the app-log bucket, fetching the bucket's upload token first when none is held. */
public final class LogUploader2 {
    private static final String TAG = "log_uploader";

    private LogUploader2() {
    }

    /**
     * One log upload: type is the upload reason the server files it under (1 login logs, 2 logs the
     * user submitted, 4 a chosen path ...); filePath (default: the log directory) and filter pick
     * what goes up; callback hears the outcome.
     */
    public static final class UploadRequest {
        public final int type;
        public String filePath;
        public FileFilter filter;
        public sg.cymeza.voicechat.UploadRequest.UploadCallback callback;

        public UploadRequest(int type) {
            this.type = type;
        }

        public void upload() {
            final String bucket = UploadTokenManager.BUCKET_APM;
            if (UploadTokenManager.isTokenReady(bucket)) {
                send(UploadTokenManager.getToken(bucket));
                return;
            }
            UploadTokenManager.requestToken(bucket, new ResultCallback15() {
                @Override
                public void onSuccess(int code, String message) {
                    send(UploadTokenManager.getToken(bucket));
                }

                @Override
                public void onFailure(int code, String message) {
                    LogFacade.warn(TAG, "log upload token failed " + code + ": " + message);
                    fail(code, message, null);
                }
            });
        }

        private void send(String token) {
            String path = filePath != null && !filePath.isEmpty() ? filePath : NewResourceUtils.getLogDir();
            File file = path != null ? new File(path) : null;
            if (file == null || !file.exists()) {
                fail(15, "log file not exists", null);
                return;
            }
            try {
                ReportUploader2 uploader = ServiceLocator2.get(ReportUploader2.class);
                uploader.upload(file, filter, type, 1, file.getName(), null, System.currentTimeMillis(),
                        UploadTokenManager.BUCKET_APM, "", token, null, Collections.<String, String>emptyMap(),
                        new LogSink2() {
                            @Override
                            public void logInfo(int code, String message, String result) {
                                LogFacade.info(TAG, "log upload done, type=" + type);
                                if (callback != null) {
                                    callback.onSuccess2(code, message, result);
                                }
                            }

                            @Override
                            public void logError(int code, String message, Throwable error) {
                                fail(code, message, error);
                            }
                        });
            } catch (RuntimeException e) {
                LogFacade.error(TAG, "log upload not started, type=" + type, e);
                fail(-1, "failed", e);
            }
        }

        private void fail(int code, String message, Throwable error) {
            if (callback != null) {
                callback.onError(code, message, error);
            }
        }
    }
}
