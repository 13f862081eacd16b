/*
 * Adapts a report request's callback to a coroutine suspended on a list of uids. An error code, an
 * empty body, a code other than 0 or 200, missing data, a missing userCheckMap or a parse
 * exception each resume it with an OperationFailedException. A successful body first updates the
 * NewUserTaskModel flags. It then resumes with the uids whose userCheckMap entry is true.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import sg.dalvadex.live.utils.OperationFailedException

class NewUserTaskLabelCallback(
    continuation: CancellableContinuation<List<Int>>,
    private val targetUids: List<Int>
) : ReportResultCallback {
    private val continuation: CancellableContinuation<List<Int>> = continuation

    /**
     * Resumes only while the continuation is still active. A cancelled waiter is left alone, and a
     * later call after an earlier resume does nothing.
     */
    private fun resumeIfActive(result: Result<List<Int>>, continuation: CancellableContinuation<List<Int>>) {
        if (continuation.isActive) continuation.resumeWith(result)
    }

    override fun onError(errorCode: Int) {
        resumeIfActive(Result.failure(OperationFailedException(message = "getNewUserTaskLabel errorCode is $errorCode")), continuation)
        AppLog.info("NewUserReceptionModel", "getNewUserTaskLabel onError = $errorCode")
    }

    override fun onResult(uri: String, responseJson: String) {
        AppLog.info(
            "NewUserReceptionModel",
            "getNewUserTaskLabel onResponse uri= $uri ,responseJson= $responseJson"
        )
        if (responseJson.isEmpty()) {
            resumeIfActive(Result.failure(OperationFailedException(message = "responseJson is null or empty")), continuation)
            AppLog.info("NewUserReceptionModel", "getNewUserTaskLabel onResponse error= $responseJson")
            return
        }
        try {
            val json = JSONObject(responseJson)
            // A missing code reads as -1 and is treated as a failure.
            val resultCode = json.optInt("code", -1)
            if (resultCode == 0 || resultCode == 200) {
                val taskLabelJson = json.optJSONObject("data")
                if (taskLabelJson == null) {
                    resumeIfActive(Result.failure(OperationFailedException(message = "getNewUserTaskLabel onResponse data is null")), continuation)
                    AppLog.info(
                        "NewUserReceptionModel",
                        "getNewUserTaskLabel onResponse data is null"
                    )
                } else {
                    // taskLabelShown is set from anchorHadAuth, defaulting to false.
                    NewUserTaskModel.taskLabelLoaded = true
                    NewUserTaskModel.taskLabelShown = taskLabelJson.optBoolean("anchorHadAuth", false)
                    // The requested and enabled flags change only when the current uid (0 if
                    // unknown) is among targetUids.
                    if (targetUids.contains(UserInfoHelper.SafeUserInfo.getUidOrZero())) {
                        NewUserTaskModel.taskLabelRequested = true
                        NewUserTaskModel.taskLabelEnabled = taskLabelJson.optBoolean("newUser", false)
                    }
                    val result = taskLabelJson.optJSONObject("userCheckMap")?.let { userCheckMap ->
                        val uids = mutableListOf<Int>()
                        // Keys are uid strings, so {"12":true,"34":false} yields [12]. A
                        // non-numeric key makes toInt throw, which is caught below and resumes
                        // with a failure.
                        userCheckMap.keys().forEach { key ->
                            if (userCheckMap.optBoolean(key, false)) {
                                uids += key.toInt()
                            }
                        }
                        Result.success(uids)
                    } ?: Result.failure<List<Int>>(
                        OperationFailedException(message = "getNewUserTaskLabel onResponse userCheckMap is null")
                    )
                    resumeIfActive(result, continuation)
                }
            }
            // This line also runs after the success branch, but the continuation has already
            // resumed by then, so the failure only takes effect for non-success codes. The log
            // below runs in every case that does not throw.
            resumeIfActive(Result.failure(OperationFailedException(message = "getNewUserTaskLabel onResponse is error")), continuation)
            AppLog.info("NewUserReceptionModel", "getNewUserTaskLabel callback json= $json")
        } catch (e: Exception) {
            // Malformed JSON ends up here.
            resumeIfActive(Result.failure(OperationFailedException(message = "getNewUserTaskLabel onResponse error= $e")), continuation)
            AppLog.info("NewUserReceptionModel", "getNewUserTaskLabel onResponse error= $e")
        }
    }
}
