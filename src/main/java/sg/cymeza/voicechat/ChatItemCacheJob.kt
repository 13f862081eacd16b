/*
 * Suspending wrapper that has the cache compute a record from itself.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.manager.ChatItemCache

class ChatItemCacheJob(private val cache: ChatItemCache) {
    suspend fun run(): Any? {
        return cache.computeCacheRecord(cache)
    }

}
