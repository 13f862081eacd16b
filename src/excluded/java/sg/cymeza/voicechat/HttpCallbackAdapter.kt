package sg.cymeza.voicechat

import java.io.IOException

class HttpCallbackAdapter(
    val owner: JsonHttpRequest,
    val successHandler: ErrorReporter,
    val failureHandler: ClientIpInfoCallback
) : Callback6 {
    /**
     * Both outcomes are posted to the owner's executor, which must be a HandlerExecutor4, rather
     * than handled on the calling thread.
     */
    override fun onFailure(call: kk9, e: IOException) {
        (owner.executor as HandlerExecutor4).post(FailureDispatchTask(this, e))
    }

    override fun onResponse(call: kk9, response: HttpResponse2) {
        (owner.executor as HandlerExecutor4).post(ResponseDispatchTask(this, response))
    }
}
