package sg.cymeza.voicechat

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.aidl.UserInfoStruct

object UserInfoQuery {
    /**
     * 安全地查询用户信息
     * 捕获异常并返回空 Map
     *
     * @param uidSet 用户ID集合
     * @param filter 过滤器
     * @param option 请求选项
     * @return 用户信息映射，发生异常时返回空 Map
     */
    @JvmStatic
    suspend fun queryUserInfo(
        uidSet: Set<Int>,
        filter: UserFieldFilter?,
        option: RequestOptions2?
    ): Map<Int, UserInfoStruct> = try {
        // Suspends until the batch fetch answers; a null filter falls back to FULL_PROFILE.
        suspendCancellableCoroutine { cont ->
            val listener = object : CacheDataListener<UserInfoStruct> {
                override fun onItemsAdded(added: Map<Int, UserInfoStruct>) {
                    if (cont.isActive) cont.resume(added)
                }

                override fun onItemsRemoved(removed: Set<Int>) {
                    if (cont.isActive) cont.resume(emptyMap())
                }

                override fun onItemsUpdated(updated: Map<Int, UserInfoStruct>, removed: Set<Int>) {
                    if (cont.isActive) cont.resume(updated)
                }
            }
            AppExecutors.get().execute(
                TaskType.IO,
                BatchFetchTask(
                    UserInfoManager.getInstance().database,
                    uidSet,
                    filter ?: UserFieldFilter.FULL_PROFILE,
                    option ?: RequestOptions2.DEFAULT,
                    listener
                )
            )
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other exception from the fetch is logged and turned into an empty map.
        LogHelper.error("UserInfoManager.kt", "queryUserInfoSafe: Failed to query user info", e)
        emptyMap()
    }
}
