/*
 * Wraps one of two callbacks as a function object, chosen by kind, with owner and payload cast to
 * the types that callback needs; any other kind does nothing and returns Unit.
 */
package sg.cymeza.voicechat

import android.view.View

class DispatchAction3(private val kind: Int, private val owner: Any?, private val payload: Any?) : (Any?) -> Any?{
    override fun invoke(p1: Any?) = when (kind) {
        0 -> {
            val msg = payload as LiveVideoMsg
            p1 as View
            // The @nickname span of a followed-hi notice opens that user, like a nickname tap.
            (owner as GiftMsgClickHandler).onNicknameClicked(msg, msg.uid)
            Unit
        }
        1 -> {
            val viewModel = this.owner as BaseThemeVoiceViewModel
            @Suppress("UNCHECKED_CAST")
            val data = payload as SourceMediatorLiveData<MultiRoomThemeStruct?>
            val theme = p1 as MultiRoomThemeStruct?
            LogFacade.info(viewModel.tag, "showMicLayout update by preview = [ $theme }")
            // A null theme leaves the live data unchanged; only a non-null preview theme is
            // posted.
            theme?.also { data.value = it }
            Unit
        }
        else -> {}
    }
}
