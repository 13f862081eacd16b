/*
 * Fills a join channel request from the stored parameters and logs it.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.PJoinChannel2

class JoinMediaChannelRequestInitializer(
    val params: JoinChannelParam
) : (Any?) -> Any? {
    override fun invoke(request: Any?): Any? {
        request as PJoinChannel2
        
        request.reqId = SessionManager2.getInstance().getStatus()
        
        val channelId = params.channelId
        // Numeric channel id that follows the "eye_match_" prefix
        val sid =
        if (channelId != null) {
            val suffix = StringUtils2.removePrefixOrNull(channelId, "eye_match_")
            if (suffix != null) {
                suffix.toUIntOrNull()?.toInt() ?: 0
            } else {
                0 
            }
        } else {
            0
        }
        
        request.sid = sid
        // 17 or 0x20 is 49.
        request.flag = (17 or 0x20).toShort()
        request.appId = 126
        request.srcId = params.srcId
        request.ip = params.ip
        request.clientType = 1
        request.countryCode = params.countryCode
        
        SdkLog.info(CallSessionRepository.TAG, "joinMediaChannel, req = $request")
        
        return Unit
    }
}
