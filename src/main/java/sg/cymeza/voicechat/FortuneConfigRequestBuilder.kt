package sg.cymeza.voicechat

import sg.dalvadex.live.home.tab.home.proto.PCS_GetFortuneConfigReq

/** Fills the fortune config request with the language of the app's current locale. */
object FortuneConfigRequestBuilder : (PCS_GetFortuneConfigReq) -> Unit {
    override fun invoke(req: PCS_GetFortuneConfigReq) {
        req.setLan(IntParser.getLanguageCode(AppContext2.get()))
    }
}
