package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.room.activities.PCS_QryActivityCenterReq
import sg.dalvadex.live.protocol.room.activities.PCS_QryActivityCenterRes
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.web.WebViewUtils

class FetchLiveActivitiesCoroutine(
    val viewModel: LiveActViewModel,
) {

    object ActivityRequestBuilder : Function1<PCS_QryActivityCenterReq, Unit> {

        override fun invoke(pcs: PCS_QryActivityCenterReq) {
            pcs.setHostUid(RoomHelper.getSessionState().ownerUid())
            // The role is 1 for the room owner, 2 for a manager and 3 otherwise; owner is checked
            // before manager.
            pcs.setRole(
                if (RoomHelper.getSessionState().isMyRoom) {
                    1
                } else {
                    if (RoomHelper.getSessionState().isManager) {
                        2
                    } else {
                        3
                    }
                }
            )
            pcs.setUserCty(UserInfoHelper.safeInfo.getCountryCodeSafe())
            pcs.setLang(IntParser.getLanguage(AppContext2.get()))
        }
    }
    suspend fun fetch() {
        val txResContainer = ProtoRequest3.Builder(PCS_QryActivityCenterReq::class, PCS_QryActivityCenterRes::class)
            .request(ActivityRequestBuilder)
            .build()
        val uri = txResContainer.sendForOutcome()
        // Only Success and ApiFailure are handled; any other outcome does nothing.
        if (uri is Result2.Success) {
            val value = uri.data
            val resResidentAct = value as PCS_QryActivityCenterRes
            val size = resResidentAct.getResResidentAct().size
            val rollActLink = value.getRollActLink()
            val size2 = value.getResRollAct().size
            val message = "fetchLiveActivities suc act=" + (size) + " web=" + (size2) + " link="
            LogUtil.appendAndLog(message, rollActLink, "liveAct-VM")
            // State is posted only when at least one resident or web entry exists; an empty
            // response leaves earlier values in place.
            if (size > 0 || !value.getResRollAct().isEmpty()) {
                BaseViewModel.postEmitValue(viewModel.activitiesState, Pair(value.getResResidentAct(), value.getRollActLink()))
                BaseViewModel.postEmitValue(viewModel.webEntries, value.getResRollAct())
                val linkedHashMap = LinkedHashMap <String, String>()
                val str = "true"
                linkedHashMap.put("isHalfPage", str)
                // Each web entry's link gets isHalfPage=true appended in place, after the list was
                // posted.
                for (liveActEntry in value.getResRollAct()) {
                    val appendQueryParams = WebViewUtils.appendQueryParams(liveActEntry.getLink(), linkedHashMap)
                    liveActEntry.setLink(appendQueryParams)
                }
            }
        }
        if (uri is Result2.ApiFailure) {
            LogFacade.warn("liveAct-VM", "fetchLiveActivities failed " + uri.error.message)
        }
    }

}
