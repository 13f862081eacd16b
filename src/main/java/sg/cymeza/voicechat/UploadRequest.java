package sg.cymeza.voicechat;

/** A log/file upload request's outcome contract. */
public final class UploadRequest {
    private UploadRequest() {
    }

    /** Told once how an upload ended: the service's result code, message and result, or the failure. */
    public interface UploadCallback {
        void onSuccess2(int code, String message, String result);

        void onError(int code, String message, Throwable error);
    }
}
