/*
 * Logs trace file upload results: a verbose message on success and a warning with the code on
 * failure.
 */
package sg.cymeza.voicechat

class TraceUploadCallback : UploadRequest.UploadCallback {
    override fun onSuccess2(code: Int, message: String?, data: String?) {
        LogFacade.verbose("bizPushHandler", "upload trace file suc: $message")
    }

    override fun onError(code: Int, message: String?, e: Throwable?) {
        LogFacade.warn("bizPushHandler", "upload trace file fail: $code, $message")
    }
}
