/*
 * Loads creator center data with a single proto request. A successful response is stored on the
 * view model, and a flag event is emitted telling whether its entry field equals 1.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.personal.primary.creatorcenter.PCS_GetCreatorCenterReq
import sg.dalvadex.live.personal.primary.creatorcenter.PCS_GetCreatorCenterRes

suspend fun CreatorCenterViewModel.load() {
    val res = ProtoRequest.Builder(PCS_GetCreatorCenterReq::class, PCS_GetCreatorCenterRes::class).apply {
        successCallback = {
            YYLog.info(
                "PersonalCreatorCenterViewModel",
                "loadData suc $this"
            )
        }
        errorCallback = {
            YYLog.error(
                "PersonalCreatorCenterViewModel",
                "loadData fail "
            )
        }
    }.build().sendForResult()
    when {
        // A null response or nonzero resCode leaves both creatorCenterRes and resultLiveData
        // unchanged; the callbacks only log.
        res != null && res.resCode == 0 -> {
            creatorCenterRes = res
            resultLiveData.emitValue(ChatEvent2.FlagEvent(res.entry == 1))
        }
    }
}
