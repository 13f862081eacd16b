/*
 * Fills in missing nicknames and extra info on the mic list. updateMicUserInfo collects the uids
 * of mics lacking either field, then runs fetchUserInfo in the given scope and waits for it.
 * Afterwards it re-emits the mics flow's current value so observers see the changed objects.
 * fetchUserInfo queries each distinct uid once and writes the results into the matching mics in
 * place.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import sg.dalvadex.live.aidl.UserInfoStruct

suspend fun updateMicUserInfo(scope: CoroutineScope, viewModel: MicSelectionController) {
    val iterable = viewModel.getMics()
    // Mics missing either field need their user info fetched
    val needFetch = ArrayList<MicSelectInfo>()
    for (mic in iterable) {
        val extraInfo = mic.extraInfo
        // A mic is skipped only when both fields are non-null and non-empty.
        if (extraInfo != null && extraInfo.length != 0) {
            val nickname = mic.nickname
            if (nickname != null && nickname.length != 0) {
                continue
            }
        }
        needFetch.add(mic)
    }
    val uids = ArrayList<Int>(needFetch.size)
    for (mic in needFetch) {
        uids.add(mic.uid)
    }
    LogFacade.info("gift_tag_panel_mic", "updateMicUserInfo.needFetchUidList: $uids")
    if (uids.isEmpty()) {
        return
    }
    val job = scope.async { fetchUserInfo(uids, viewModel) }
    job.await()
    LogFacade.info("gift_tag_panel_mic", "updateMicUserInfo: " + viewModel.getMics())
    val micsFlow = viewModel.micsFlow
    emitValue(micsFlow, micsFlow.getValue())
}

suspend fun fetchUserInfo(uids: List<Int>, viewModel: MicSelectionController) {
    // The LinkedHashSet drops duplicate uids but keeps their first-seen order.
    val datas: Set<Int> = LinkedHashSet(uids)
    val fields = UserFieldFilter()
    fields.addFields("uid", "data1", "nick_name")
    val mode = ResultCode2.CODE_103
    val map = UserInfoQuery.queryUserInfo(datas, fields, mode)
    if (map.isEmpty()) {
        return
    }
    for (mic in viewModel.getMics()) {
        val struct = map.get(Integer.valueOf(mic.uid))
        if (struct != null) {
            // The head url goes into extraInfo and the name into nickname. Mics with no entry in
            // the map stay unchanged.
            mic.extraInfo = struct.headUrl
            mic.nickname = struct.name
        }
    }
}
