/*
 * Handles the outcome of a token request made for a file upload. On failure it reports the upload
 * as unauthorized and notifies the request's callback. On success it resumes the upload with the
 * token UploadTokenManager holds for the request's key.
 */
package sg.cymeza.voicechat;

public final class TokenCallback2 implements ResultCallback15 {
    public final TokenRequestCallback callback;

    public TokenCallback2(TokenRequestCallback request) {
        this.callback = request;
    }

    /**
     * The code and message passed in are ignored: the report always carries 10401 and
     * "Unauthorized", and the callback gets 401.
     */
    @Override
    public final void onFailure(int i, String str) {
        YYLog.error("HttpManager", "request token fail");
        TokenRequestCallback request = this.callback;
        ReportUploader instance = ReportUploader.getInstance();
        String key = request.key;
        int reportType = request.reportType;
        String contentLength = String.valueOf(request.content.length());
        ReportUploader.reportUploadFileFail(key, reportType, 10401, "Unauthorized", request.startTime, contentLength, request.fileType, request.bucket, request.params);
        // The request's callback may be null, in which case only the failure report is sent.
        if (request.callback != null) {
            request.callback.logError(401, "Unauthorized", null);
        }
    }

    @Override
    public final void onSuccess(int i, String str) {
        TokenRequestCallback request = this.callback;
        request.uploader.reportUploadFile(request.reportType, request.partIndex, request.partCount, request.content, request.key, UploadTokenManager.getToken(request.key), request.startTime, request.fileType, false, request.bucket, request.params, request.callback);
    }
}
