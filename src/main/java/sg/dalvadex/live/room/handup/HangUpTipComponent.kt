package sg.dalvadex.live.room.handup

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import sg.cymeza.voicechat.ActionRunnable7
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.DispatchRunnable10
import sg.cymeza.voicechat.HangUpDragCallback
import sg.cymeza.voicechat.HangUpTipComponent2
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveLog
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.Marker11
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.protocol.room.PSC_DenyAnchorNfy
import sg.dalvadex.live.web.CommonWebDialog
import sg.ixvalin.live.draghelper.CommonDragLayout

/**
 * The hang-up tip of a live room: a PSC_DenyAnchorNfy push shows a draggable tip over the room for
 * the push's duration; tapping it opens the push's page in a web dialog.
 */
class HangUpTipComponent(help: ComponentHelp<*>) :
    AbstractComponent<AlbumTabPresenter, Marker11, ComponentHost>(help) {

    /** The drag layer over the activity content that holds the tip. */
    var containerView: CommonDragLayout? = null
    var hangUpTipView: View? = null
    val tipView: View?
        get() = hangUpTipView
    var hangUpBgView: ImageView? = null
    var warningView: ImageView? = null

    private var jumpUrl = ""
    private val hideTask = ActionRunnable7(this, 5)

    private val denyAnchorCallback = object : PushCallBack<PSC_DenyAnchorNfy>() {
        override fun onPush(nfy: PSC_DenyAnchorNfy) {
            MainHandler2.post { handlePush(nfy) }
        }
    }

    override fun initViews() {}

    override fun attachParams(params: ServiceRegistry) {}

    override fun detachParams(params: ServiceRegistry) {}

    override fun setUpListeners() {
        SessionManager2.getInstance().addCallBack(denyAnchorCallback)
    }

    override fun getEvents(): Array<Marker11> = arrayOf(ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW)

    override fun onEvent(event: Marker11?, array: SparseArray<Any>?) {
        if (event == ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW) {
            MainHandler2.removeCallbacks(hideTask)
            hideTask.run()
        }
    }

    override fun onDestroy(owner: LifecycleProvider) {
        super.onDestroy(owner)
        SessionManager2.getInstance().removeCallBack(denyAnchorCallback)
        MainHandler2.removeCallbacks(hideTask)
        containerView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        containerView = null
        hangUpTipView = null
    }

    /** A deny status of 0 lifts the tip; any other shows it for duration seconds (0 keeps it up). */
    fun handlePush(nfy: PSC_DenyAnchorNfy) {
        LiveLog.info(TAG, "handlePush denySts=${nfy.denySts}, duration=${nfy.duration}, jumpUrl=${nfy.jumpUrl}")
        MainHandler2.removeCallbacks(hideTask)
        if (nfy.denySts == 0) {
            hideTask.run()
            return
        }
        jumpUrl = nfy.jumpUrl
        val tip = hangUpTipView ?: createTipView() ?: return
        tip.visibility = View.VISIBLE
        // Placed above the bottom button bar once the bar is laid out.
        MainHandler2.post(DispatchRunnable10(this, 9))
        if (nfy.duration > 0) {
            MainHandler2.postDelayed(hideTask, nfy.duration * 1000L)
        }
    }

    private fun createTipView(): View? {
        val activity = view.getActivity() ?: return null
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        val container = CommonDragLayout(activity, null)
        content.addView(
            container,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        val tip = LayoutInflater.from(activity).inflate(R.layout.layout_hang_up_tip, container, false)
        container.addView(tip)
        container.callbacks.add(HangUpDragCallback(container, this))
        hangUpBgView = tip.findViewById(R.id.iv_hang_up_bg)
        warningView = tip.findViewById(R.id.iv_hang_up_warning)
        tip.setOnClickListener { openJumpPage() }
        containerView = container
        hangUpTipView = tip
        return tip
    }

    private fun openJumpPage() {
        val url = jumpUrl
        val activity = view.getActivity()
        if (url.isEmpty() || activity == null) return
        val dialog = CommonWebDialog.Builder().apply { this.url = url }.build()
        dialog.dismissListener = HangUpTipComponent2()
        dialog.show(activity.supportFragmentManager, TAG)
    }

    companion object {
        private const val TAG = "HangUpTipComponent"
    }
}
