package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

class ImMessageCallback2(val resultSink: CoroutineCallback<LoadResult<out Map<Long, ImMessage>>>) :
    DataCallback3 {
    override fun onSuccess(contextId: String, messagesMap: HashMap<Long, ImMessage>) {
        resultSink.resumeWith(Result.success<LoadResult<Map<Long, ImMessage>>>(LoadResult.Success(messagesMap)))
    }

    override fun onError(e: Throwable) {
        // Failures resume normally with LoadResult.Error, so the waiting coroutine gets a value
        // instead of an exception.
        resultSink.resumeWith(Result.success<LoadResult<Map<Long, ImMessage>>>(LoadResult.Error(e)))
    }
}
