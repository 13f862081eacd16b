package sg.dalvadex.live.component.multichat

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.View
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.BaseCallbacks
import sg.cymeza.voicechat.ChatHeightUpdateListener
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.DialogHolder
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.bus.ComponentBusEvent

/**
 * The multi-mic room's chat area: keeps the chat list and its bottom background sized to the room
 * below the mic panel, holds the mic wait-list dialog, and the user's auto-up-mic choice.
 */
class MultiChatManager(help: ComponentHelp<*>, @JvmField val activity: LiveVideoBaseActivity) :
    AbstractComponent<AlbumTabPresenter, ComponentBusEvent, ComponentHost>(help), BaseCallbacks {

    companion object {
        private const val TAG = "MultiChatManager"

        /** Screen y (px) above which the mic panel's anchor is not laid out yet. */
        @JvmField
        val PANEL_TOP_OFFSET: Int = ScreenUtils.dpToPx(100f)

        /** How much taller the bottom background is than the chat list. */
        @JvmField
        val BOTTOM_BG_EXTRA_HEIGHT: Int = ScreenUtils.dpToPx(40f)

        private const val HEIGHT_ANIM_MS = 200L
    }

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** The host the component runs in (its ComponentHost). */
    @JvmField
    val componentHost: Any? = view

    /** The wait-list dialog of the mic queue, built on the activity. */
    @JvmField
    var dialogHolder: DialogHolder? = DialogHolder(activity)

    /** The same holder as the mic listener sees it. */
    @JvmField
    var queuePanel: DialogHolder? = dialogHolder

    @JvmField
    var chatListView: View? = null

    @JvmField
    var bottomBgView: View? = null

    @JvmField
    var chatRecycleView: View? = null

    /** 1 when the user is moved up to a mic automatically once one frees up, else 0. */
    @JvmField
    var autoUpMic: Int = 0

    private var heightAnimator: ValueAnimator? = null

    override fun initViews() {}

    override fun setUpListeners() {}

    override fun attachParams(params: ServiceRegistry) {
        params.register(MultiChatManager::class.java, this)
    }

    override fun detachParams(params: ServiceRegistry) {
        params.remove(MultiChatManager::class.java)
    }

    override fun getEvents(): Array<ComponentBusEvent> {
        @Suppress("UNCHECKED_CAST")
        return arrayOfNulls<ComponentBusEvent>(0) as Array<ComponentBusEvent>
    }

    override fun onEvent(event: ComponentBusEvent?, load: SparseArray<Any>?) {}

    /** On the main thread: a hidden panel closes the wait-list dialog. */
    fun postPanelVisibility(visible: Boolean) {
        mainHandler.post {
            if (!visible) {
                queuePanel?.dismiss()
            }
        }
    }

    fun updateAutoUpMic(autoUpMic: Int) {
        LogFacade.info(TAG, "updateAutoUpMic $autoUpMic")
        this.autoUpMic = autoUpMic
    }

    /**
     * Sizes the chat list to the space between the mic panel top offset and the bottom of its
     * parent; animated over 200 ms when [animate] is true.
     */
    fun updateContainerHeights(animate: Boolean) {
        val list = chatListView ?: return
        val parent = list.parent as? View ?: return
        val target = (parent.height - PANEL_TOP_OFFSET).coerceAtLeast(0)
        val current = list.height
        heightAnimator?.cancel()
        val animator = ValueAnimator.ofInt(current, target)
        animator.addUpdateListener(ChatHeightUpdateListener(this))
        animator.duration = if (animate) HEIGHT_ANIM_MS else 0L
        heightAnimator = animator
        animator.start()
    }
}
