/*
 * Waits delayTime, then sends an emoji by the route type picks: 1 through the view model's send
 * handler under a shared throttle, 2 through the live emoji player when its config is enabled.
 * Other types do nothing.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import android.widget.Toast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.dalvadex.live.protocol.emoji.EmojiInfo
import sg.dalvadex.live.room.RoomHelper

suspend fun sendEmojiCoroutine(delayTime : Long, viewModel : EmojiViewModel, emoji : EmojiInfo, type: Int) {
    delay(delayTime)
    when (type) {
        1 -> {
            val sender = viewModel.sendHandler
            AppLog.info("EmojiViewModel", "sendEmoji: clicked emoji tabId=" + emoji.tabId + " id=" + emoji.id)
            // A text ban on the current room blocks the send and leaves the throttle state
            // untouched.
            if (RoomHelper.currentRoom().isTextForbid()) {
                AppLog.info("EmojiViewModel", "interceptSend: clicked while isTextForbid return")
            } else if (SystemClock.elapsedRealtime() <= EmojiSendThrottle.nextSendTime) {
                // still throttled: show the toast only once until the next allowed send
                if (EmojiSendThrottle.showThrottleToast) {
                    ToastUtils.showToastByResId(R.string.n4, Toast.LENGTH_SHORT)
                    EmojiSendThrottle.showThrottleToast = false
                }
            } else {
                // allow the next send after 2 seconds
                EmojiSendThrottle.nextSendTime = SystemClock.elapsedRealtime() + 2000
                // E.g. a send at 10000 ms blocks taps through 12000 ms inclusive, since the check
                // is <=, and re-arms the toast so the first blocked tap shows it.
                EmojiSendThrottle.showThrottleToast = true
                // Incremented before use, so each launched request gets a fresh sequence number.
                val seq = ++EmojiSendThrottle.sendSeq
                viewModel.scope().launch { sendEmojiRequest(emoji, sender, seq) }
            }
        }
        2 -> {
            val emojiConfig = LiveEmojiManager.config
            if (emojiConfig.isEnabled()) {
                LiveEmojiManager.getEmojiPlayer()?.sendEmoji(emoji)
            }
        }
    }
}
