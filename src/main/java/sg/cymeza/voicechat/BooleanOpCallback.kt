/*
 * Bridges operation success and failure callbacks to a Boolean continuation: success resumes it
 * with true and any failure resumes it with false, with the failure code dropped.
 */
package sg.cymeza.voicechat

class BooleanOpCallback(result: ResumableContinuationImpl<Boolean>) : OpResultListener2 {
    private val result: ResumableContinuation<Boolean> = result

    override fun onOpFailed(i: Int) {
        CoroutineResumeKt.resumeResultSafely(false, result)
    }

    override fun onOpSuccess() {
        CoroutineResumeKt.resumeResultSafely(true, result)
    }
}
