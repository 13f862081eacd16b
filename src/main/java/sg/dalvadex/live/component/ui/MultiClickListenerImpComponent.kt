package sg.dalvadex.live.component.ui

import android.util.SparseArray
import android.view.View
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.BaseCallbacks
import sg.cymeza.voicechat.ComponentEvent
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.VoiceRoomController
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct

/**
 * Handles taps on the seats of a multi-live room: the room UI sets it as the MultiFrameLayout's
 * click processor, and a tap on an occupied seat opens that user's card.
 */
class MultiClickListenerImpComponent(help: ComponentHelp<*>) :
    AbstractComponent<AlbumTabPresenter, ComponentEvent, ComponentHost>(help), BaseCallbacks, View.OnClickListener {

    override fun onClick(seat: View) {
        // MultiFrameLayout keeps the seated uid as the seat item's getSeatCount().
        val uid = (seat as? VoiceRoomController)?.getSeatCount() ?: 0
        if (uid == 0) {
            LogFacade.info(TAG, "empty seat clicked id=${seat.id}")
            return
        }
        val activity = (view as ComponentHost).getActivity() ?: return
        if (activity.isFinishing) return
        val card = UserCardStruct(uid, null, false, null, true, true, false, true, null, true)
        val dialog = UserCardDialog()
        dialog.setCardArguments("0", card)
        dialog.show(activity.supportFragmentManager)
    }

    override fun getEvents(): Array<ComponentEvent> = emptyArray()

    override fun onEvent(event: ComponentEvent, params: SparseArray<Any>?) {
    }

    override fun initViews() {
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
