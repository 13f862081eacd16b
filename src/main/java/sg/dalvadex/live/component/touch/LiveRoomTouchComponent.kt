/*
 * Routes a live room's touches through a lazily created ListenerRegistry3 and decides when touches
 * may be handled at all. registerTouchListeners adds ChatPanelController by class, then three
 * listeners that feed the multi-live gesture detector, the mic-link container and the PK view
 * model. Only the mic-link listener can return true, and only with the container's own result.
 * canHandleTouch refuses touches while the view is hidden or the pager state stored by
 * updateViewPagerState is nonzero. The component registers itself as SpeakerComponent on attach
 * and removes itself on detach.
 */
package sg.dalvadex.live.component.touch

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.DebugFlags
import sg.cymeza.voicechat.FoldableDeviceUtil
import sg.cymeza.voicechat.ListenerRegistry3
import sg.cymeza.voicechat.LiveRoomTouchListener
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MotionEventDispatcher
import sg.cymeza.voicechat.PkExternalViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.SpeakerComponent
import sg.cymeza.voicechat.TouchDispatchListener
import sg.cymeza.voicechat.FlowUtils
import sg.cymeza.voicechat.ViewModelHelper2
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.RoomHelper

abstract class LiveRoomTouchComponent(help: ComponentHelp<*>) : BaseMvvmComponent(help), SpeakerComponent {
    companion object {
        private const val TAG: String = "LiveRoomTouchComponent"
    }

    /**
     * Single slot written by updateViewPagerState and read by canHandleTouch; any value but 0
     * blocks touch handling.
     */
    private val viewPagerState = intArrayOf(0)
    /**
     * Host activity, resolved on first access; subclasses read keyboardHidden and call onUpdateUi
     * through it.
     */
    val stateHolder = lazy { view.getHostActivity() as LiveVideoBaseActivity? }

    private val touchDispatcher = lazy { ListenerRegistry3(view, this) }
    // Forwards touches to the multi-live layout's gesture detector.
    private val multiLiveTouchListener = object : TouchDispatchListener {
        override fun dispatchTo(l: TouchDispatchListener?, ev: MotionEvent?) {
            if (l != null && ev != null) MotionEventDispatcher.dispatch(l, ev)
        }

        override fun canDispatch(): Boolean = true

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val view = getRoomView()?.getMultiFrameLayout() ?: return false
            // The detector sees events only while the layout is visible, has at least one child
            // and the session is multi-live.
            if (view.visibility == View.VISIBLE && view.childCount > 0 && RoomHelper.getSessionState().isMultiLive()) {
                view.gestureDetector.onTouchEvent(event)
            }
            return false
        }
    }

    private val micLinkTouchListener = object : TouchDispatchListener {
        override fun dispatchTo(l: TouchDispatchListener?, ev: MotionEvent?) {
            if (l != null && ev != null) MotionEventDispatcher.dispatch(l, ev)
        }

        override fun canDispatch(): Boolean = true

        override fun onTouch(v: View, ev: MotionEvent): Boolean {
            // Outside normal live, the container is never looked up and the listener returns
            // false.
            val isInNormalLive = RoomHelper.getSessionState().isNormalLive()
            if (isInNormalLive) {
                micLinkContainer.let { container ->
                    if (container == null) {
                        // Found from the view once and cached; the lookup repeats while it stays
                        // null.
                        micLinkContainer = view.findViewById(R.id.fl_miclink_container)
                    }
                    micLinkContainer?.let {
                        // An empty container receives nothing, and the listener returns false.
                        if (it.childCount > 0) {
                            var dispatchToView = ev
                            // On foldable devices the event is shifted into the container's coordinate space.
                            if (FoldableDeviceUtil.isFoldableDevice()) {
                                val parent = it.parent
                                if (parent is View) {
                                    parent.let { parentView ->
                                        val offsetX = parentView.scrollX - it.left
                                        val offsetY = parentView.scrollY - it.top
                                        // The offset is applied to a copy, so the incoming event
                                        // keeps its coordinates.
                                        dispatchToView = MotionEvent.obtain(ev).apply {
                                            offsetLocation(offsetX.toFloat(), offsetY.toFloat())
                                        }
                                    }
                                }
                            }
                            val handled = it.dispatchTouchEvent(dispatchToView)
                            // Only the copy made above is recycled, never the incoming event.
                            if (dispatchToView !== ev) dispatchToView.recycle()
                            return handled
                        }
                    }
                }
            }
            return false
        }
    }

    private var micLinkContainer: ViewGroup? = null
    private var _isAttached: Boolean = false

    /**
     * Gesture start in raw screen coordinates, written on ACTION_DOWN by the subclasses' listeners
     * and read when the gesture ends.
     */
    var downX: Float = 0f
    var downY: Float = 0f
    private var roomView: ChatPanelController? = null

    // Passes every touch event to the PK view model.
    private val overlayTouchListener = object : TouchDispatchListener {
        override fun dispatchTo(l: TouchDispatchListener?, ev: MotionEvent?) {
            if (l != null && ev != null) MotionEventDispatcher.dispatch(l, ev)
        }

        override fun canDispatch(): Boolean = true

        override fun onTouch(v: View, ev: MotionEvent): Boolean {
            (ViewModelHelper2.findViewModel(this@LiveRoomTouchComponent, PkExternalViewModel::class.java) as PkExternalViewModel?)?.let {
                // Nothing is emitted when no PkExternalViewModel is found, and the event is never
                // consumed.
                FlowUtils.emit(it.touchEvent, ev)
            }
            return false
        }
    }

    final override fun createLiveTouchListener(): LiveRoomTouchListener {
        return LiveRoomTouchListener(this)
    }

    final override fun updateViewPagerState(viewState: Int) {
        LogFacade.debug(TAG, "updateViewPagerState:$viewState ")
        viewPagerState[0] = viewState
    }

    final override fun fillListenerList() {
        val dispatcher = touchDispatcher.value
        // Entries that already hold a listener are skipped, so repeated calls resolve only the
        // missing ones.
        for (entry in dispatcher.listeners) {
            if (entry.listener == null) {
                val host = dispatcher.activityWrapper
                val componentClass = entry.componentClass
                if (DebugFlags.LOG_TOUCH) {
                    LogFacade.debug("LiveTouchEventDispatcher", "fillListenerListWhenOnDemandComponentLoaded:$componentClass")
                    host.getComponent().find(componentClass) as TouchDispatchListener?
                }
                val component = host.getComponent().find(componentClass)
                // The safe cast leaves the entry null when the component is missing or is not a
                // TouchDispatchListener, so a later call tries again.
                entry.listener = component as? TouchDispatchListener
            }
        }
    }

    final override fun attachParams(manager: ServiceRegistry) {
        // Makes this component retrievable as SpeakerComponent; detachParams removes the same key.
        manager.register(SpeakerComponent::class.java, this)
    }

    final override fun detachParams(manager: ServiceRegistry) {
        manager.remove(SpeakerComponent::class.java)
    }

    fun getRoomView(): ChatPanelController? {
        if (roomView == null) {
            // Cached after the first non-null lookup; a null result is retried on the next call.
            roomView = (component as ServiceRegistry).get(ChatPanelController::class.java)
        }
        return roomView
    }

    // Touches are handled only while the host is visible and the view pager is idle.
    open fun canHandleTouch(): Boolean {
        if (view.isHidden) {
            return false
        }

        if (viewPagerState[0] != 0) {
            return false
        }
        return true
    }

    open fun registerTouchListeners(dispatcher: ListenerRegistry3) {
        AppLog.info(TAG, "registerTouchListener")
        // The three listeners below are added after this class entry, in this order.
        dispatcher.addComponentListener(ChatPanelController::class.java)
        // 多人直播组件接收touch消息
        dispatcher.addListener(multiLiveTouchListener)
        dispatcher.addListener(micLinkTouchListener)
        dispatcher.addListener(overlayTouchListener)
    }

    override fun createTouchListener(consumeTouch: Boolean): View.OnTouchListener? {
        // The base supplies no view touch listener; the audience subclass returns a TouchListener
        // instead.
        return null
    }

}
