/*
 * Suspends on ChatGroupFetcher.fetchChatGroupInfo and returns its result unchanged.
 */
package sg.cymeza.voicechat

class EmptyCallCoroutine {
    suspend fun run(): Any? {
        return ChatGroupFetcher.fetchChatGroupInfo()
    }
}
