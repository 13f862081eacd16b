/*
 * Pulls chat-group info with one protocol request: ChatGroupRequestConfigurer fills the request
 * with the region flag, ChatGroupResCodeGetter reads its rescode, and the two loggers handle
 * success and failure. The builder's outcome is rewrapped into a fresh Result4 carrying the same
 * data or throwable.
 */
package sg.cymeza.voicechat

import java.util.Locale
import sg.dalvadex.live.protocol.chat.PCS_PullChatGroupReq
import sg.dalvadex.live.protocol.chat.PCS_PullChatGroupRes

object ChatGroupFetcher {
    val arabCountryCodes = arrayListOf("KW", "IQ", "SA", "AE", "QA", "BH", "YE", "OM", "JO", "SY", "LB", "EG", "LY", "TN", "DZ", "MA", "SD", "PS", "DJ", "SO")

    val isArabRegion: Boolean
        get() {
            val country = CountryCodeUtil.resolveCountryCode(AppContextHolder.context, true)
            // True if the resolved country is in the list, or if the device language is Arabic
            // even when the country is not.
            return arabCountryCodes.contains(country) || Locale.getDefault().language == "ar"
        }

    suspend fun fetchChatGroupInfo() : Result4<PCS_PullChatGroupRes> {
        val request = ProtoRequest3.Builder<PCS_PullChatGroupReq, PCS_PullChatGroupRes>(PCS_PullChatGroupReq::class, PCS_PullChatGroupRes::class).apply {
            // 准备请求参数
            request(ChatGroupRequestConfigurer)
            // 准备结果处理
            resCodeMapper = ChatGroupResCodeGetter
            successCallback = ChatGroupSuccessLogger
            errorCallback = ChatGroupFailLogger
        }.build6()
        val rs = request.sendForOutcome()
        return when (rs) {
            is Result4.Success -> Result4.Success(data = rs.data)
            is Result4.Error -> Result4.Error(throwable = rs.throwable)
        }
    }
}
