package sg.cymeza.voicechat

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.fame.protocol.UserToolAdditionInfo

/**
 * 同步指定用户的信息（基础资料 + 装备列表），并更新本地数据。
 */
internal suspend fun PersonalUserInfoViewModel.syncUserInfo(uid: Int) {
    // 两路请求并发，第一路是用户基础资料
    val fetchedUserInfo: Deferred<Map<Int, UserInfoStruct>> = getScope().async {
        UserInfoQuery.queryUserInfo(setOf(uid), UserFieldFilter.FULL_PROFILE, null)
    }

    // 第二路用户装备信息
    val fetchedEquipments: Deferred<List<UserToolAdditionInfo>> = getScope().async {
        UserToolInfoFetcher.getUserToolInfoSafe(uid)
    }

    // Both requests are already running here; awaiting in turn only collects their results, and a
    // failure in either is rethrown at its await.
    val userInfoMap = fetchedUserInfo.await()
    val equipments = fetchedEquipments.await()

    // Launched without waiting, so the write may finish after this function returns.
    getScope().launch {
        // The user's info is also fetched through the info cache, which stores it and hands it to
        // UserInfoCallback.
        UserInfoManager.getInstance().fetchUserInfo(uid, this@syncUserInfo.UserInfoCallback())
    }

    // 写入 live 以供 UI 观察
    userInfoMap[uid]?.let { info ->
        BaseViewModel.emitValue(userInfoLive, info)
    }
    BaseViewModel.emitValue(errorState, equipments)
}
