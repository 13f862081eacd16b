/*
 * Queries the activity center for the current room. On success it publishes the resident
 * activities, with the rolling link and the rolling web entries, to LiveActViewModel; failures are
 * only logged.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.room.activities.PCS_QryActivityCenterReq
import sg.dalvadex.live.protocol.room.activities.PCS_QryActivityCenterRes
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.web.WebViewUtils

class FetchLiveActivitiesCoroutine(
    val viewModel: LiveActViewModel,
) {

    object ActivityRequestBuilder : Function1<PCS_QryActivityCenterReq, Unit> {

        /**
         * Fills the request from session state. The role is 1 when the room is the user's own, 2
         * for a manager and 3 otherwise.
         */
        override fun invoke(pcs: PCS_QryActivityCenterReq) {
            pcs.hostUid = RoomHelper.getSessionState().ownerUid()
            pcs.role = (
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
            pcs.userCty = UserInfoHelper.safeInfo.getCountryCodeSafe()
            pcs.lang = IntParser.getLanguage(AppContext2.get())
        }
    }
    suspend fun fetch() {
        val txResContainer = ProtoRequest3.Builder(PCS_QryActivityCenterReq::class, PCS_QryActivityCenterRes::class)
            .request(ActivityRequestBuilder)
            .build()
        val uri = txResContainer.sendForOutcome()
        // A result that is neither Success nor Error falls through both branches and has no
        // effect.
        if (uri is Result4.Success) {
            val value = uri.data
            val resResidentAct = value
            val size = resResidentAct.resResidentAct.size
            val rollActLink = value.rollActLink
            val size2 = value.resRollAct.size
            val message = "fetchLiveActivities suc act=" + (size) + " web=" + (size2) + " link="
            LogUtil.appendAndLog(StringBuilder(message), rollActLink, "liveAct-VM")
            // Publishes when either list has entries. With no resident acts and an empty rolling
            // list (logged as act=0 web=0), the view model is left untouched.
            if (size > 0 || !value.resRollAct.isEmpty()) {
                BaseViewModel.postEmitValue(viewModel.activitiesState, Pair(value.resResidentAct, value.rollActLink))
                BaseViewModel.postEmitValue(viewModel.webEntries, value.resRollAct)
                val linkedHashMap = LinkedHashMap <String, String>()
                linkedHashMap.put("isHalfPage", "true")
                // Each rolling entry's link is replaced with one carrying isHalfPage=true. This
                // rewrite happens after both values were posted above.
                for (liveActEntry in value.resRollAct) {
                    val appendQueryParams = WebViewUtils.appendQueryParams(liveActEntry.link, linkedHashMap)
                    liveActEntry.link = appendQueryParams
                }
            }
        }
        if (uri is Result4.Error) {
            LogFacade.warn("liveAct-VM", "fetchLiveActivities failed " + uri.throwable.message)
        }
    }

}
