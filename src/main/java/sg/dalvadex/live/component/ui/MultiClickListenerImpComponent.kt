package sg.dalvadex.live.component.ui

import android.util.SparseArray
import android.view.View
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.BaseCallbacks
import sg.cymeza.voicechat.ComponentEvent
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiRoomListener
import sg.cymeza.voicechat.MultiUserInfo
import sg.cymeza.voicechat.ProgressListener
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView
import sg.dalvadex.live.room.freemode.view.FreeModeComponent
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus
import sg.dalvadex.live.component.usercard.model.UserCardStruct

/**
 * Handles taps on the seats of a multi-live room as the MultiFrameLayout's click processor: the
 * seat's hit test (VoiceMultiItemView.handleMicClick) calls back with a taken seat's user, whose
 * card opens, or for an empty seat, which this user then asks the server for (in free mode, an open
 * seat through the screen's free mode).
 */
class MultiClickListenerImpComponent(help: ComponentHelp<*>) :
    AbstractComponent<AlbumTabPresenter, ComponentEvent, ComponentHost>(help), BaseCallbacks, View.OnClickListener, ProgressListener {

    private var tapped: VoiceMultiItemView? = null

    /** A seat tap goes to the seat's own hit test, at the seat's centre: it calls back below. */
    override fun onClick(seat: View) {
        val item = seat as? VoiceMultiItemView ?: return
        val at = IntArray(2)
        item.getLocationOnScreen(at)
        tapped = item
        item.handleMicClick(at[0] + item.width / 2f, at[1] + item.height / 2f, this)
    }

    /** A taken seat's user: opens the user's card. */
    override fun onPageSelected(uid: Int) {
        val activity = (view as ComponentHost).getActivity() ?: return
        if (activity.isFinishing) return
        val card = UserCardStruct(uid, null, false, null, true, true, false, true, null, true)
        val dialog = UserCardDialog()
        dialog.setCardArguments("0", card)
        dialog.show(activity.supportFragmentManager)
    }

    /** An empty seat: asks the server for it (talking) for this user. */
    override fun onFinished() {
        val seatNum = tapped?.getCurrentSeatIndex() ?: return
        LogFacade.info(TAG, "ask for seat $seatNum")
        RoomAccessor.getMicConnectController().changeMicSeatState2(seatNum, MicUserStatus.ST_MIC_TALK)
    }

    override fun onProgressChanged(index: Int, thumb: Int) {
    }

    /** An open seat while the room is in free mode: this user takes it through the screen's free mode. */
    override fun onStateChanged(userInfo: MultiUserInfo) {
        val seatNum = (userInfo as? VoiceMultiItemView)?.getCurrentSeatIndex() ?: return
        val freeMode = (view as ComponentHost).getComponent()?.get(FreeModeComponent::class.java)?.presenter as? MultiRoomListener ?: return
        LogFacade.info(TAG, "free mode seat $seatNum")
        freeMode.setSlotState(seatNum, true, null)
    }

    override fun getEvents(): Array<ComponentEvent> = emptyArray()

    override fun onEvent(event: ComponentEvent, params: SparseArray<Any>?) {
    }

    override fun initViews() {
        // Built on demand after the room UI handed the seat grid its (then absent) click processor.
        (view as ComponentHost).getActivity()?.findViewById<MultiFrameLayout>(R.id.live_multi_view)?.clickProcessor = this
    }

    override fun setUpListeners() {
    }

    override fun attachParams(params: ServiceRegistry) {
        params.register(MultiClickListenerImpComponent::class.java, this)
    }

    override fun detachParams(params: ServiceRegistry) {
        params.remove(MultiClickListenerImpComponent::class.java)
    }

    companion object {
        private const val TAG = "MultiClickListenerImp"
    }
}
