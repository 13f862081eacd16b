package sg.cymeza.voicechat;

/**
 * Wraps the callback of an image upload handed on by VideoFileUploader.uploadImage and forwards
 * each call to it. With a null delegate, only the log lines remain.
 */
public final class ImageFileUploadCallback implements ResultCallback18 {
    public final ResultCallback18 delegate;

    public ImageFileUploadCallback(ResultCallback18 callback) {
        this.delegate = callback;
    }

    @Override
    public void onResult(int first, int second, String key) {
        if (delegate != null) {
            delegate.onResult(first, second, key);
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        LogFacade.debug("VideoFileUploader", "logSendMsgErr:uploadImageFile onFailure " + errorCode);
        if (delegate != null) {
            delegate.onFailure(errorCode, msg);
        }
    }

    @Override
    public void onEvent(String key, String... params) {
        LogFacade.debug("VideoFileUploader", "logSendMsg:uploadImageFile onSuccess");
        if (delegate != null) {
            delegate.onEvent(key, params);
        }
    }
}
