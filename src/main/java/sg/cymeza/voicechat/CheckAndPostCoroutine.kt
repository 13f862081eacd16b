/*
 * Fetches the delete-post result with the given delay and retries, then emits it to the
 * delete-result live data.
 */
package sg.cymeza.voicechat

suspend fun checkAndPostCoroutine(manager: PostDeleteViewModel, delayMs: Long, retries: Int) {
    val result = manager.fetchDeletePost(delayMs, retries)
    // The cast throws if the fetch returns anything other than a Boolean.
    val deleted = result as Boolean
    emitValue(manager.deleteResultLiveData, deleted)
}
