/*
 * Resumes a coroutine with a LoadResult: Success wraps the map cast to Long keys and ImMessage
 * values, and errors become LoadResult.Error inside a successful Result, so the resumed caller
 * never throws.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

class ImMessageCallback2(val resultSink: CoroutineCallback<LoadResult<out Map<Long, ImMessage>>>) :
    DataCallback3 {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(contextId: String?, messagesMap: HashMap<Any?, Any?>?) {
        resultSink.resumeWith(Result.success<LoadResult<Map<Long, ImMessage>>>(LoadResult.Success(messagesMap as HashMap<Long, ImMessage>)))
    }

    override fun onError(e: Throwable) {
        resultSink.resumeWith(Result.success<LoadResult<Map<Long, ImMessage>>>(LoadResult.Error(e)))
    }
}
