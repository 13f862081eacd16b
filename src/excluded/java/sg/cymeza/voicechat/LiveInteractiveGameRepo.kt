package sg.cymeza.voicechat

import kotlinx.coroutines.withContext
import sg.dalvadex.live.component.livegame.proto.InterActEntrance
import sg.dalvadex.live.component.livegame.proto.PCS_QryInterActGameReq
import sg.dalvadex.live.component.livegame.proto.PCS_QryInterActGameRes

class LiveInteractiveGameRepo : PbBaseHolder() {

    suspend fun fetchInterActEntrances(): List<InterActEntrance?>? {
        // The request runs on the holder's dispatcher, not the caller's context.
        val map = withContext(getDispatcher()) {
            LiteProtoProvider.newRequest(
                PCS_QryInterActGameReq::class,
                PCS_QryInterActGameRes::class
            ).request {
                this.hostUid = getOwnerUid()
                this.userCty = CountryCodeUtil.resolveCountryCode(
                    AppContext2.getApplicationContext(),
                    true
                )
                this.lang = IntParser.getLanguage(NewResourceUtils.getAppContext())
                YYLog.info("LiveInteractiveGameRepo", "fetchData() called, req = $this")
            }.resCodeMapper {
                // The response's resCode decides whether success or error handling runs.
                resCode
            }.successCallback {
                YYLog.info("LiveInteractiveGameRepo", "fetchData() success res = $this")
            }.errorCallback {
                YYLog.info("LiveInteractiveGameRepo", "fetchData fail = $it")
            }.build()
                .sendForOutcome()
        }
        // Null unless the outcome unwraps as a success; entries inside the list may also be null.
        return BarcodeUtils.unwrapSuccess(map)?.resInterAct
    }
}
