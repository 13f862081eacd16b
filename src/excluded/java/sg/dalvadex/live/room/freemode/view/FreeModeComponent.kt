package sg.dalvadex.live.room.freemode.view

import android.util.SparseArray
import android.view.View
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.Marker11
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout

/**
 * The free-mode (free mic) seats of a live room: holds the room's multi-seat view, which the
 * speaking, seat and invite tasks update.
 */
class FreeModeComponent(help: ComponentHelp<*>) :
    AbstractComponent<AlbumTabPresenter, Marker11, ComponentHost>(help) {

    /** The seat grid of the room screen; null until the room view exists. */
    @JvmField
    var multiFrameLayout: MultiFrameLayout? = null

    override fun initViews() {
        findMultiView()
    }

    override fun attachParams(params: ServiceRegistry) {}

    override fun detachParams(params: ServiceRegistry) {}

    override fun setUpListeners() {}

    override fun getEvents(): Array<Marker11> = arrayOf(ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT)

    override fun onEvent(event: Marker11?, array: SparseArray<Any>?) {
        // The seat view may be inflated with the room, after this component was built.
        if (event == ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT && multiFrameLayout == null) {
            findMultiView()
        }
    }

    override fun onDestroy(owner: LifecycleProvider) {
        super.onDestroy(owner)
        multiFrameLayout = null
    }

    private fun findMultiView() {
        multiFrameLayout = view.findViewById<View>(R.id.live_multi_view) as? MultiFrameLayout
        LogFacade.info(TAG, "findMultiView found=${multiFrameLayout != null}")
    }

    companion object {
        private const val TAG = "FreeModeComponent"
    }
}
