/*
 * Holds per-room chat input state and the event flows the chat UI listens to. clickSend validates
 * and throttles a send, then launches ChatSendHandler2 in the model's scope. clickReply switches
 * the send type to REPLY, stores the target and asks for the input panel with a mention prefilled.
 * activeRoomId decides when input, send type and reply target are reset. Entering a different
 * room, or any room after onExitRoom, calls evictBuffer.
 */
package sg.dalvadex.live.component.chat.viemwodel

import android.os.SystemClock
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.ChatSendHandler2
import sg.cymeza.voicechat.DefaultResultHolder
import sg.cymeza.voicechat.JobTrackingViewModel
import sg.cymeza.voicechat.LiveVideoMsg
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewUserTaskModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.StringUtils2
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.createEventFlow
import sg.cymeza.voicechat.createStateFlow
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.widget.ImageTextView

internal class ChatViewModel : JobTrackingViewModel() {

    interface Event {
        data object ClickFollowedHost : Event
        data object CloseInputPanel : Event
        data object OnChatListReady : Event
        data class OpenInputPanel(val defText: CharSequence) : Event
    }

    /**
     * -1 means no room is active; onExitRoom puts it back to -1.
     */
    val activeRoomId = AtomicLong(-1)
    val inputText = DefaultResultHolder.wrapNullable<Editable?>(null)
    val sendType = DefaultResultHolder.wrapNullable(SendTextType.NORMAL)
    val pendingMessages = createStateFlow<Pair<Editable, Boolean>>()
    val replyTarget = DefaultResultHolder.wrapNullable<LiveVideoMsg?>(null)
    val events = createStateFlow<Event>()
    val uiEvents = createStateFlow<Any>()
    val chatListReady = createEventFlow<Boolean>()

    fun clickSend(editable: Editable?): Boolean {
        LogFacade.info(TAG, "clickSend: text=$editable")
        // Null input, or text that StringUtils2.trim leaves empty, shows the n5 toast and returns
        // false without touching lastSendTime.
        if (editable == null || StringUtils2.trim(editable).isEmpty()) {
            ToastUtils.showToastByResId(R.string.n5, 0)
            return false
        }
        // Allow at most one send per second.
        return SystemClock.elapsedRealtime().let { now ->
            if (now - lastSendTime >= 1000L) {
                lastSendTime = now
                scope.launch {
                    NewUserTaskModel.checkRefreshAndInvoke(
                        ChatSendHandler2(editable, this@ChatViewModel)
                    )
                }
                true
            } else {
                ToastUtils.showToastByResId(R.string.n4, 0)
                false
            }
        }
    }

    /** A new room's input and reply state start empty; re-entering the same room keeps them. */
    fun onRoomUiEnter() {
        val roomId = RoomHelper.getSessionState().roomId()
        // After onExitRoom the stored id is -1, so re-entering the same room still clears the
        // buffer. Only a repeated enter without an exit keeps it.
        if (activeRoomId.getAndSet(roomId) != roomId) {
            evictBuffer()
        }
    }

    fun onExitRoom() {
        LogFacade.info(TAG, "onExitRoom: ")
        activeRoomId.set(-1)
        tryEmitValue(chatListReady, false)
    }

    fun postEvent(e: Event) {
        LogFacade.info(TAG, "postEvent: e=$e")
        tryEmitValue(events, e)
    }

    fun evictBuffer() {
        LogFacade.info(TAG, "evictBuffer: ")
        tryEmitValue(sendType, SendTextType.NORMAL)
        tryEmitValue(replyTarget, null)
        tryEmitValue(inputText, null)
    }

    fun isReplying(): Boolean = sendType.value == SendTextType.REPLY

    fun saveInput(editable: Editable?) {
        LogFacade.info(TAG, "saveInput: content=$editable")
        tryEmitValue(this.inputText, editable)
    }

    fun clickReply(msg: LiveVideoMsg) {
        LogFacade.info(TAG, "clickReply: msg=$msg")
        tryEmitValue(sendType, SendTextType.REPLY)
        tryEmitValue(replyTarget, msg)
        // The span runs from 0 to length - 1, so the mention's last character stays outside the
        // colour span.
        val mention: CharSequence = SpannableString(AppUtils.toMention(msg.nickname)).apply {
            setSpan(
                ForegroundColorSpan(ImageTextView.DEFAULT_TEXT_COLOR.value), 0, this.length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tryEmitValue(events, Event.OpenInputPanel(mention))
    }

    enum class SendTextType {
        NORMAL, REPLY;
    }

    companion object {
        private const val TAG = "ChatViewModel"

        /**
         * Lives in the companion, so the one-second window is shared by every ChatViewModel
         * instance.
         */
        @Volatile
        private var lastSendTime: Long = 0
    }
}
