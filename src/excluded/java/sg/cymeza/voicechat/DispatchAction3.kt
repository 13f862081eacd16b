package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.room.controllers.ModelFactory
import sg.dalvadex.live.room.controllers.SessionModelManager

class DispatchAction3(private val kind: Int, private val owner: Any?, private val payload: Any?) : (Any?) -> Any?{
    /**
     * kind decides how owner, payload and p1 are cast; a mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?) = when (kind) {
        0 -> {
            val msg = payload as LiveVideoMsg
            p1 as View
            (owner as ConfigMarker).onItemClick(msg, msg.index)
            Unit
        }
        1 -> {
            val viewModel = this.owner as BaseThemeVoiceViewModel
            val data = payload as SourceMediatorLiveData
            val theme = p1 as MultiRoomThemeStruct?
            LogFacade.info(viewModel.tag, "showMicLayout update by preview = [ $theme }")
            // A null theme leaves the live data unchanged.
            theme?.also(data::setValue)
            Unit
        }
        else -> SessionModelManager.loadFactory(
            payload as LiveRoomState,
            p1 as ModelFactory,
            owner as SessionModelManager
        )
    }
}
