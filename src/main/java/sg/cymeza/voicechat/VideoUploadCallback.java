/*
 * Wraps an upload ResultCallback18 and forwards onResult, onFailure and onEvent unchanged to the
 * wrapped callback. The failure and event paths also write a debug log line, and a null delegate
 * is tolerated on every path.
 */
package sg.cymeza.voicechat;

public final class VideoUploadCallback implements ResultCallback18 {
    public final ResultCallback18 delegate;

    public VideoUploadCallback(ResultCallback18 callback) {
        this.delegate = callback;
    }

    @Override
    public void onResult(int result1, int result2, String result3) {
        ResultCallback18 callback = this.delegate;
        // With no delegate, a result is simply dropped, with no log line.
        if (callback != null) {
            callback.onResult(result1, result2, result3);
        }

    }

    @Override
    public void onFailure(int errorCode, String msg) {
        LogFacade.debug("VideoFileUploader", "logSendMsgErr:uploadImageFile onFailure " + errorCode);
        ResultCallback18 callback = this.delegate;
        if (callback != null) {
            callback.onFailure(errorCode, msg);
        }
    }

    @Override
    public void onEvent(String result1, String... params) {
        LogFacade.debug("VideoFileUploader", "logSendMsg:uploadImImageFile onSuccess");
        ResultCallback18 callback = this.delegate;
        if (callback != null) {
            callback.onEvent(result1, params);
        }
    }
}
