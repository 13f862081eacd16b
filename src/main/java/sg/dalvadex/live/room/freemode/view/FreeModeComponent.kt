package sg.dalvadex.live.room.freemode.view

import android.util.SparseArray
import android.view.View
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.BaseCallbacks
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.ComponentDispatchRunnable
import sg.cymeza.voicechat.FrameUpdateTask
import sg.cymeza.voicechat.FreeModeSeatRunnable
import sg.cymeza.voicechat.FreeModeViewTask
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MediaEventListener
import sg.cymeza.voicechat.Marker11
import sg.cymeza.voicechat.OperationCallback
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.TaskRunnable16
import sg.cymeza.voicechat.TaskRunnable6
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.room.freemode.presenter.FreeModePresenter

/**
 * The free-mode (free mic) seats of a live room: holds the room's multi-seat view and its
 * FreeModePresenter, whose results it shows on the seats through the speaking, seat and invite tasks.
 */
class FreeModeComponent(help: ComponentHelp<*>) :
    AbstractComponent<AlbumTabPresenter, Marker11, ComponentHost>(help), MediaEventListener, BaseCallbacks {

    /** The seat grid of the room screen; null until the room view exists. */
    @JvmField
    var multiFrameLayout: MultiFrameLayout? = null

    override fun initViews() {
        findMultiView()
        if (presenter == null) {
            presenter = FreeModePresenter(this)
        }
    }

    /** The mode panel (PanelModelTabFragment) finds the screen's free mode here. */
    override fun attachParams(params: ServiceRegistry) {
        params.register(FreeModeComponent::class.java, this)
    }

    override fun detachParams(params: ServiceRegistry) {
        params.remove(FreeModeComponent::class.java)
    }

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

    override fun onSpeakingChanged(speaking: BooleanArray) {
        ThreadUtils2.post(ComponentDispatchRunnable(SPEAKING_SEATS, this, speaking))
    }

    /** Free mode is off: the seats nobody holds no longer show open (the normal seat again). */
    override fun onMediaReady() {
        LogFacade.debug(TAG, "free mode off")
        ThreadUtils2.post {
            for (seat in 1..MultiFrameLayout.getMaxSeatCount()) {
                multiFrameLayout?.getItemView(MultiFrameLayout.getSeatViewId(seat))?.takeIf { !it.isSpeakerOn }?.resetState()
            }
        }
    }

    override fun onPeerStateChanged(peer: Int, connected: Boolean) {
        ThreadUtils2.post(FrameUpdateTask(this, peer, if (connected) 1 else 0))
    }

    override fun onMediaStarted() {
        ThreadUtils2.post(TaskRunnable6(this, 8))
    }

    /** Free mode is on: every seat shows as open. */
    override fun onMediaReconnecting() {
        ThreadUtils2.post(TaskRunnable16(this, 4))
    }

    override fun onMediaStopped() {
        ThreadUtils2.post(TaskRunnable6(this, 8))
    }

    /** The seat was locked. */
    override fun onMediaStateChanged(state: Int) {
        ThreadUtils2.post(FreeModeSeatRunnable(this, state))
    }

    override fun onMediaError(errorCode: Int) {
        LogFacade.warn(TAG, "join mic failed, seat=$errorCode")
    }

    /** The seat was opened. */
    override fun onMediaWarning(warningCode: Int) {
        ThreadUtils2.post(FreeModeViewTask(warningCode, 1, this))
    }

    private fun findMultiView() {
        multiFrameLayout = view.findViewById<View>(R.id.live_multi_view) as? MultiFrameLayout
        LogFacade.info(TAG, "findMultiView found=${multiFrameLayout != null}")
    }

    /** Outcome of turning free mode on (auto invite) for [listener], e.g. the mode panel's row. */
    class AutoInviteOpCallback(
        @JvmField val component: FreeModeComponent,
        @JvmField val listener: OperationCallback?,
    ) : OperationCallback {
        override fun onOpFailed(i: Int) {
            LogFacade.warn(TAG, "auto invite failed: $i")
            listener?.onOpFailed(i)
        }

        override fun onOpSuccess() {
            LogFacade.info(TAG, "auto invite on, seat view=${component.multiFrameLayout != null}")
            listener?.onOpSuccess()
        }
    }

    /** Outcome of turning free mode off for [listener]. */
    class ComponentOpCallback(
        @JvmField val component: FreeModeComponent,
        @JvmField val listener: OperationCallback?,
    ) : OperationCallback {
        override fun onOpFailed(i: Int) {
            LogFacade.warn(TAG, "free mode off failed: $i")
            listener?.onOpFailed(i)
        }

        override fun onOpSuccess() {
            LogFacade.info(TAG, "free mode off, seat view=${component.multiFrameLayout != null}")
            listener?.onOpSuccess()
        }
    }

    /** Hands the outcome of a mute switch on to [listener] unchanged. */
    class ForwardingOpCallback(@JvmField val listener: OperationCallback?) : OperationCallback {
        override fun onOpFailed(i: Int) {
            listener?.onOpFailed(i)
        }

        override fun onOpSuccess() {
            listener?.onOpSuccess()
        }
    }

    companion object {
        private const val TAG = "FreeModeComponent"
        private const val SPEAKING_SEATS = 5
    }
}
