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
        req.getOption()["type"] = "eye"
        req.getOption()["version"] = "2"
        val context = AppContextHolder.getContext()
        req.getOption()["country"] = CountryCodeUtil.resolveCountryCode(context, true)
        req.getOption()["lang"] = Crypto.getLanguage(context)
        req.getOption()["test_flag"] = "1"
        // An unbound service gives a null here, which is sent as "0".
        val gender = try {
            DeviceIdProvider.getSessionNickname()
        } catch (e: YYServiceUnboundException) {
            null
        }
        // Only the exact string "1" is sent as "1". Anything else, null included, is sent as "0".
        req.getOption()["gender"] = if ("1" == gender) "1" else "0"

        req.getOption()["popup_uid"] = popupInvite.getPopupUid().toString()
        // A null uid list is sent as an empty string.
        req.getOption()["all_uids"] = popupInvite.getAllUids() ?: ""

        // ids may be null and is passed on as it is.
        req.getExtraInfo()["appearance"] = EyeMatchHelper.genAvatarInfoStr(ids)
    }
}
