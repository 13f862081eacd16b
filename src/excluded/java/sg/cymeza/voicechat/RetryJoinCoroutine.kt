/*
 * Suspending extension that runs retryJoin with the owner's own retryCount and retryTag.
 */
package sg.cymeza.voicechat

suspend fun RetryJoinOwner.retryJoinCoroutine() {
    retryJoin(retryCount, retryTag)
}
