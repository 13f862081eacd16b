package sg.dalvadex.live.component.endpage

import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent

/** Base of the live end pages: tracks whether and how the live ended and shows the end view over the room. */
abstract class LiveEndComponent(help: ComponentHelp<*>) :
    AbstractComponent<AlbumTabPresenter?, ComponentBusEvent, ComponentHost>(help), ILiveEndComponent {

    @Volatile
    private var ended = false

    @JvmField
    var endType: ILiveEndComponent.Type? = null

    @JvmField
    var lockRoom = false

    @JvmField
    var pwdRoom = false

    private var endView: FrameLayout? = null

    fun isEnded(): Boolean = ended

    override fun getEvents(): Array<ComponentBusEvent> = arrayOf(
        ComponentBusEvent.EVENT_ON_SAVE_INSTANCE_STATE,
        ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
        ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START,
    )

    override fun onEvent(event: ComponentBusEvent, args: SparseArray<Any>?) {
        if (event == ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START) {
            clearEnded()
        }
    }

    override fun initViews() {}

    override fun setUpListeners() {}

    override fun attachParams(params: ServiceRegistry) {
        params.register(ILiveEndComponent::class.java, this)
    }

    override fun detachParams(params: ServiceRegistry) {
        params.remove(ILiveEndComponent::class.java)
    }

    /** Adds the end view over the room content once; false when the host has no content to hold it. */
    fun ensureEndViewInflated(): Boolean {
        if (endView != null) return true
        val content = view.findViewById<View>(android.R.id.content) as? ViewGroup ?: return false
        val container = FrameLayout(content.context).apply {
            isClickable = true
            visibility = View.GONE
            addView(TextView(context).apply { gravity = Gravity.CENTER },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        content.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        endView = container
        return true
    }

    /** Shows the end view of the given type with the args (error_tips, extra_lock_room, ...). */
    fun showEndView(type: ILiveEndComponent.Type, args: Bundle) {
        synchronized(this) {
            endType = type
        }
        ended = true
        val container = endView ?: return
        (container.getChildAt(0) as? TextView)?.text = args.getString("error_tips").orEmpty()
        container.tag = args
        container.visibility = View.VISIBLE
        YYLog.info(TAG, "showEndView type=$type")
    }

    /** Hides the end view and forgets the end type. */
    fun resetState() {
        synchronized(this) {
            endType = null
        }
        endView?.visibility = View.GONE
    }

    override fun showEndPage(tip: String?) {
        onEndMessage(tip)
    }

    override fun onEnterRoomFailed(errorTip: String?) {
        onEndMessage(errorTip)
    }

    override fun clearEnded() {
        ended = false
        resetState()
    }

    override fun reportRoomSession() {
        YYLog.info(TAG, "reportRoomSession ended=$ended type=$endType")
    }

    companion object {
        const val TAG = "LiveEndComponent"
    }
}
