/*
 * Looks up user profiles through UserInfoManager and keeps a local uid-keyed copy of every profile
 * it sees. fetchUserInfos requests a batch of up to 50 uids. It forwards each callback to the
 * caller's callback, and caches updated or added users after forwarding. getUserInfo prefers the
 * manager's cache and falls back to the local copy. requestUserInfo wraps the callback API in a
 * suspend function that merges successful or partial data into one map.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.suspendCoroutine
import sg.dalvadex.live.aidl.UserInfoStruct

object UserInfoHelper2 {
    /**
     * Filled by fetch callbacks and getUserInfo hits, and read only as a fallback when the manager
     * has no cached entry.
     */
    val userInfoCache = LinkedHashMap<Int, UserInfoStruct>()

    @JvmStatic
    fun fetchUserInfos(unknowns: Set<Int>, callback: UserInfoCallback9) {
        // Only the first 50 uids in the set's iteration order are requested; for example, 120 uids
        // send 50, and the rest are not fetched by this call.
        val chunks = IterableUtils.toSet(IterableUtils.take(unknowns, 50))
        if (!chunks.isEmpty()) {
            UserInfoManager.getInstance().getAsyncUserInfos(chunks, UserFieldFilter.SIMPLE_PROFILE, object : UserInfoCallback9 {
                override fun onItemsUpdated(users: MutableMap<Int, UserInfoStruct>?, uids: MutableSet<Int>?) {
                    // The caller is notified before the local cache is updated.
                    callback.onItemsUpdated(users, uids)
                    if (users != null) {
                        userInfoCache.putAll(users)
                    }
                }

                override fun onItemsRemoved(uids: MutableSet<Int>?) {
                    callback.onItemsRemoved(uids)
                }

                override fun onItemsAdded(users: MutableMap<Int, UserInfoStruct>?) {
                    callback.onItemsAdded(users)
                    if (users != null) {
                        userInfoCache.putAll(users)
                    }
                }
            })
        } else {
            // Empty input still answers immediately with an empty map, so the caller always gets a
            // callback.
            callback.onItemsAdded(mutableMapOf())
        }
    }

    @JvmStatic
    fun getUserInfo(uid: Int): UserInfoStruct? {
        var result = UserInfoManager.getInstance().getCachedUserInfo(uid, UserFieldFilter.SIMPLE_PROFILE, null)
        // On a manager miss, the local copy may still return an older profile.
        return if (result == null) {
            result = userInfoCache[uid]
            result
        } else {
            // A manager hit refreshes the local copy for later fallbacks.
            userInfoCache[uid] = result
            result
        }
    }

    suspend fun requestUserInfo(uids: Set<Int>): MutableMap<Int, UserInfoStruct> {
        val result = mutableMapOf<Int, UserInfoStruct>()
        LogFacade.info("Chat#IMUserInfoHelper", "requestUserInfo uids: $uids")
        // Suspends until UserInfoLoadCallback2 resumes the continuation with a LoadResult.
        val loadResult = suspendCoroutine<LoadResult<Map<Int, UserInfoStruct>?>> {
            fetchUserInfos(uids, UserInfoLoadCallback2(it))
        }
        if (loadResult is LoadResult.Success) {
            loadResult.data?.let {
                LogFacade.info("Chat#IMUserInfoHelper", "requestUserInfo onSuccess: $it")
                result.putAll(it)
            }
        }
        // Partial data is merged the same way as a full success.
        if (loadResult is LoadResult.PartSuccess) {
            loadResult.data?.let {
                LogFacade.info("Chat#IMUserInfoHelper", "requestUserInfo onPartSuccess: $it")
                result.putAll(it)
            }
        }
        // Errors are only logged, so the caller gets an empty map rather than an exception.
        if (loadResult is LoadResult.Error) {
            LogFacade.info(
                "Chat#IMUserInfoHelper",
                "requestUserInfo exception: ${loadResult.throwable.message}"
            )
        }
        return result
    }
}
