package sg.cymeza.voicechat

import kotlinx.coroutines.suspendCancellableCoroutine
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
        // Suspends until UserInfoCallback resumes cont; a null filter falls back to DEFAULT.
        suspendCancellableCoroutine { cont ->
            UserInfoManager.getInstance().fetchMultiple(
                uidSet,
                filter ?: UserFieldFilter.FULL_PROFILE,
                option,
                UserInfoCallback(option, cont)
            )
        }
    } catch (e: Exception) {
        // Any exception from the fetch is logged and turned into an empty map.
        LogHelper.error("UserInfoManager.kt", "queryUserInfoSafe: Failed to query user info", e)
        emptyMap()
    }
}
