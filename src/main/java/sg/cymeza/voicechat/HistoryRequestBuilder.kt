/*
 * Function object that sets its stored room id on a history request and then logs the request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.chat.proto.PCS_GetRoomHistoryTextReq

class HistoryRequestBuilder(private val roomId: Long) : (PCS_GetRoomHistoryTextReq) -> Unit {
    override fun invoke(it: PCS_GetRoomHistoryTextReq) {
        it.setRoomId(roomId)
        AppLog.info("ChatHistoryRepo", "fetchChatHistoryWithConvert req $it")
    }
}
