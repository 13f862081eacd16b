/*
 * Fills an eye-type PK match notify request. It sets state 1, writes type, version, country,
 * language, test flag and gender into the option map, and puts an appearance string built from the
 * constructor's codes into the whisper map.
 */
package sg.cymeza.voicechat

import com.yy.iheima.outlets.YYServiceUnboundException

import sg.dalvadex.live.match.eye.proto.PCS_PKMatchHostNotifyReq

class MatchHostNotifyInitializer(val appearanceCodes: IntArray) :
    (PCS_PKMatchHostNotifyReq) -> Unit {
    override fun invoke(req: PCS_PKMatchHostNotifyReq) {
        req.setState(1)
        req.option.put("type", "eye")
        req.option.put("version", "2")

        val context = AppContext2.getContext()
        val countryCode =
            CountryCodeUtil.resolveCountryCode(context, true)
        req.option.put("country", countryCode)
        val lang = IntParser.getLanguageCode(context)
        req.option.put("lang", lang)
        req.option.put("test_flag", "1")

        // Falls back to "0" when the service is not bound
        val gender = try {
            UserInfoHelper.getSessionNickname()
        } catch (e: YYServiceUnboundException) {
            null
        }
        req.option.put(
            "gender",
            if ("1" == gender) "1" else "0"
        )

        val whisper = req.whisper
        whisper.put(
            "appearance",
            EyeMatchHelper.genAvatarInfoStr(appearanceCodes)
        )
    }
}
