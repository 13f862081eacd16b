package sg.cymeza.voicechat

import android.widget.Toast
import sg.dalvadex.live.protocol.emoji.EmojiInfo
import sg.dalvadex.live.protocol.emoji.PCS_UseEmojiReq
import sg.dalvadex.live.protocol.emoji.PCS_UseEmojiRes
import sg.dalvadex.live.room.RoomHelper

/**
 * Sends one emoji to the current room (PCS_UseEmojiReq). An emoji with result pictures (a dice,
 * say) gets one drawn at random. When the room accepts it (resCode 0 or 200), the sent emoji is
 * posted on the view model's resultLiveData for this user's seat and public screen to play.
 */
suspend fun sendEmojiRequest(emoji: EmojiInfo, holder: EmojiViewModel.ObserverHolder, seq: Int) {
    val results = emoji.pubscrResultUrl
    val resultIndex = if (results.isEmpty()) -1 else results.indices.random()
    val resultUrl = if (resultIndex >= 0) results[resultIndex] else ""
    val nickname = UserInfoHelper.SafeUserInfo.getUserDisplayNameSafe() ?: ""
    val outcome = ProtoRequest3.Builder(PCS_UseEmojiReq::class, PCS_UseEmojiRes::class)
        .request {
            roomId = RoomHelper.getSessionState().roomId()
            emojiId = emoji.id
            url = emoji.pubscrAnimUrl
            resultId = (resultIndex + 1).toShort()
            resiltUrl = resultUrl
            type = emoji.type
            duration = emoji.animDuration
            nickName = nickname
        }
        .build()
        .sendForOutcome()
    val res = (outcome as? Result4.Success)?.data
    AppLog.info("EmojiViewModel", "sendEmojiRequest seq=$seq id=${emoji.id} resCode=${res?.resCode}")
    if (res != null && (res.resCode == 0 || res.resCode == 200)) {
        val sent = RoomSettings(
            emojiInfo = emoji,
            type = emoji.type,
            animDuration = emoji.animDuration,
            animUrl = emoji.pubscrAnimUrl,
            animUri = emoji.pubscrAnimUrl,
            result = resultUrl.ifEmpty { null },
            nickname = nickname
        )
        BaseViewModel.emitValue(holder.viewModel.resultLiveData, sent)
    } else {
        ToastUtils.showToastByResId(R.string.a0a, Toast.LENGTH_SHORT)
    }
}
