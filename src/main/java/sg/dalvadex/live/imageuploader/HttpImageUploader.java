/*
 * Sends an ImageUploadRequest over HTTP to an upload endpoint chosen by the request's service
 * type. handleRequest wraps the request listener in a CallbackHandler2 that times the upload and
 * reports statistics with the file path, size and Base64 cookie, then forwards the result. A
 * failure goes to the next uploader in the chain if one is set, otherwise to the listener. The
 * constructor sets no next uploader.
 */
package sg.dalvadex.live.imageuploader;

import android.util.Base64;

import java.util.HashMap;

import sg.cymeza.voicechat.CallbackHandler2;
import sg.cymeza.voicechat.HttpUtil;
import sg.cymeza.voicechat.LogHelper3;
import sg.cymeza.voicechat.StatisticReporter;
import sg.cymeza.voicechat.UploadConfig;
import sg.cymeza.voicechat.YYLog;

/**
 * Upload image file through http.
 */
public class HttpImageUploader extends ImageUploader {


    /**
     * Registers under the name "http" and clears the next uploader, so failures go straight to the
     * listener unless setNextUploader is called later.
     */
    public HttpImageUploader() {
        super("http");
        this.setNextUploader(null);
    }

    @Override
    public void handleRequest(final ImageUploadRequest request) {
        // Timing starts here, so getCostTime covers the time from this call to the callback.
        request.markStartTime();
        ImageUploadRequest.Listener listener = request.getListener();
        // With no listener, the handler stays null and the upload runs with no callback and no
        // statistics.
        CallbackHandler2 handler = null;
        if (listener != null) {
            final ImageUploadRequest.Listener finalListener = listener;
            handler = new CallbackHandler2() {
                @Override
                public void onFailure(int errorCode, String result, Throwable t) {
                    YYLog.info("ImageUploadManager","Http onFailure errorCode=" +errorCode+" result="+result  );
                    request.markEndTime();
                    StatisticReporter.reportReqFailed(253);
                    HashMap<String, String> paraMap = new HashMap<String, String>();
                    paraMap.put("img_file", request.getFile().getAbsolutePath());
                    paraMap.put("img_size", String.valueOf(request.getFile().length()));
                    if (request.getCookie() != null)
                        paraMap.put("img_cookie", Base64.encodeToString(request.getCookie(), Base64.DEFAULT));
                    report(1, errorCode, (int) request.getCostTime(), paraMap);
                    if (getNextUploader() != null) {
                        getNextUploader().handleRequest(request);
                    } else {
                        finalListener.onFailure(errorCode, result, t);
                    }
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    LogHelper3.log("Http onProgress bytesWritten=", bytesWritten, "ImageUploadManager");
                    // Progress is forwarded unchanged, with only the byte count logged.
                    listener.onProgress(bytesWritten, totalSize);
                }

                @Override
                public void onSuccess(int statusCode, String rawData) {
                    request.markEndTime();
                    YYLog.info("ImageUploadManager","Http onSuccess " +  request.getLogString());
                    StatisticReporter.reportReqSucceed(253, (int) request.getCostTime());
                    HashMap<String, String> paraMap = new HashMap<String, String>();
                    paraMap.put("img_file", request.getFile().getAbsolutePath());
                    paraMap.put("img_size", String.valueOf(request.getFile().length()));
                    if (request.getCookie() != null)
                        paraMap.put("img_cookie", Base64.encodeToString(request.getCookie(), Base64.DEFAULT));
                    paraMap.put("upload_result", rawData);
                    report(0, 0, (int) request.getCostTime(), paraMap);
                    listener.onSuccess(statusCode, rawData);
                }
            };
        }
        // Types 1 to 4 append the encoded cookie to the URL. Type 1 uses the WEBP thumb URL and
        // WEBP content type; 2, 3 and 4 use other URLs with the JPEG type. Types 5 and 6 post to
        // fixed URLs without the cookie. Head-icon type 2, and types 4, 5 and 6, pass 0 and true;
        // the others pass the request's retry count and false. Any other type uploads nothing and
        // never calls the handler.
        switch (request.getServiceType()) {
            case 1:
                // WEBP
                HttpUtil.uploadImageFile(
                        UploadConfig.WEBP_THUMB_URL + UploadConfig.encodeBase64(request.getCookie()),
                        request.getFile(),
                        UploadConfig.WEBP_TYPE,
                        handler,
                        request.getRetryTimes(),
                        false,
                        UploadConfig.UPLOAD_TAG);
                break;
            case 2:
                if(request.isHeadIcon()){
                    HttpUtil.uploadImageFile(
                            UploadConfig.FBS_UPLOAD_URL + UploadConfig.encodeBase64(request.getCookie()),
                            request.getFile(),
                            UploadConfig.JPEG_TYPE,
                            handler,
                            0,
                            true,
                            UploadConfig.UPLOAD_TAG);
                }else{
                    // FABOSS
                    HttpUtil.uploadImageFile(
                            UploadConfig.FBS_UPLOAD_URL + UploadConfig.encodeBase64(request.getCookie()),
                            request.getFile(),
                            UploadConfig.JPEG_TYPE,
                            handler,
                            request.getRetryTimes(),
                            false,
                            UploadConfig.UPLOAD_TAG);
                }
                break;

            // Chosen by file name: a ".webp" name goes to FILE_UPLOAD_URL, anything else to
            // OAT_UPLOAD_URL. Both use the JPEG type.
            case 3:
                if(request.getFile().getName().endsWith(".webp")) {
                    // webp image
                    HttpUtil.uploadImageFile(
                            UploadConfig.FILE_UPLOAD_URL + UploadConfig.encodeBase64(request.getCookie()),
                            request.getFile(),
                            UploadConfig.JPEG_TYPE,
                            handler,
                            request.getRetryTimes(),
                            false,
                            UploadConfig.UPLOAD_TAG);
                }else{
                    //OAT
                    HttpUtil.uploadImageFile(
                            UploadConfig.OAT_UPLOAD_URL + UploadConfig.encodeBase64(request.getCookie()),
                            request.getFile(),
                            UploadConfig.JPEG_TYPE,
                            handler,
                            request.getRetryTimes(),
                            false,
                            UploadConfig.UPLOAD_TAG);
                }
                break;
            case 4:
                // 备份
                HttpUtil.uploadImageFile(
                        UploadConfig.BACKUP_UPLOAD_URL + UploadConfig.encodeBase64(request.getCookie()),
                        request.getFile(),
                        UploadConfig.JPEG_TYPE,
                        handler,
                        0,
                        true,
                        UploadConfig.UPLOAD_TAG);
                break;

                case 5:
                    HttpUtil.uploadImageFile(
                            UploadConfig.FACEBOOK_UPLOAD_URL,
                            request.getFile(),
                            UploadConfig.JPEG_TYPE,
                            handler,
                            0,
                            true,
                            UploadConfig.UPLOAD_TAG);
                    break;

                case 6:
                    HttpUtil.uploadImageFile(
                            UploadConfig.FACEBOOK_BACKUP_URL,
                            request.getFile(),
                            UploadConfig.JPEG_TYPE,
                            handler,
                            0,
                            true,
                            UploadConfig.UPLOAD_TAG);
                    break;
        }
    }
}
