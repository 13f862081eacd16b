/*
 * Turns the result of an HTTP log upload into an Int that resumes a waiting coroutine: 0 for
 * status 200, and 1 for any other status or an IOException. Failures reach the caller as values,
 * never as exceptions.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CancellableContinuation
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Call

class LogUploadCallback(continuation: CancellableContinuation<Int>) : Callback6 {
    val continuation: CancellableContinuation<Int> = continuation

    override fun onFailure(call: Call, e: IOException) {
        LogFacade.debug("UploadLogFileViewModel", "upload log file fail, errorMsg is ${e.message}")
        continuation.resumeWith(Result.success(1))
    }

    override fun onResponse(call: Call, response: HttpResponse2) {
        val RESULT_SUCCESS = 0
        val RESULT_ERROR = 1

        if (response.code() == HttpURLConnection.HTTP_OK) {
            LogFacade.debug("UploadLogFileViewModel", "upload log file success")
            continuation.resumeWith(Result.success(RESULT_SUCCESS))
        } else {
            LogFacade.debug("UploadLogFileViewModel", "upload log file fail, errorCode is ${response.code()}")
            continuation.resumeWith(Result.success(RESULT_ERROR))
        }

        // The body is closed after resuming without being read, since the continuation receives
        // only the code.
        response.body()?.close()
    }
}
