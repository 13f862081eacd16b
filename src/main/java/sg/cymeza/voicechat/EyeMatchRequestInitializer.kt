/*
 * Fills a PCS_PKMatchHostNotifyReq for an eye match: state 3, fixed type, version and test flags,
 * country and language for the app context, a gender flag, the invite's popup uid and uid list in
 * option, and an appearance string built from ids in whisper.
 */
package sg.cymeza.voicechat

import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.match.eye.proto.PCS_PKMatchHostNotifyReq
import sg.dalvadex.live.match.eye.proto.PSC_EyeMatchInvitePopup

/**
 * 匹配请求参数构造
 */
class EyeMatchRequestInitializer(val popupInvite: PSC_EyeMatchInvitePopup, val ids: IntArray?) : (PCS_PKMatchHostNotifyReq) -> Unit {
    override fun invoke(req: PCS_PKMatchHostNotifyReq) {
        req.setState(3)
        req.option["type"] = "eye"
        req.option["version"] = "2"
        val context = AppContextHolder.getContext()
        req.option["country"] = CountryCodeUtil.resolveCountryCode(context, true)
        req.option["lang"] = Crypto.getLanguage(context)
        req.option["test_flag"] = "1"
        // The value from getSessionNickname is used as the gender; an unbound service leaves it
        // null, and anything but "1" is sent as "0".
        val gender = try {
            UserInfoHelper.getSessionNickname()
        } catch (e: YYServiceUnboundException) {
            null
        }
        req.option["gender"] = if ("1" == gender) "1" else "0"

        req.option["popup_uid"] = popupInvite.popupUid.toString()
        // An invite without a uid list sends the empty string.
        req.option["all_uids"] = popupInvite.allUids

        // A null ids list is sent as an empty appearance list.
        req.whisper["appearance"] = EyeMatchHelper.genAvatarInfoStr(ids ?: IntArray(0))
    }
}
