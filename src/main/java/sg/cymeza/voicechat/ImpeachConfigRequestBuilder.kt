/*
 * Fills a PCS_GetImpeachConfigReq in place with the app locale as a string and a country code
 * resolved from the app context, then logs the filled request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.proto.PCS_GetImpeachConfigReq

object ImpeachConfigRequestBuilder : Function1<PCS_GetImpeachConfigReq, Unit> {
    override fun invoke(req: PCS_GetImpeachConfigReq) {
        req.language = IntParser.getLocale(AppContext2.getContext()).toString()
        req.country = CountryCodeUtil.resolveCountryCode(AppContext2.getContext(), true)
        AppLog.info("ImpeachConfigManager", "fetchImpeachConfig $req")
    }
}
