package sg.cymeza.voicechat

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.image.YYImageView
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.widget.SpanCompatTextView
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.widget.StrokeTextView

/** The views of one combo banner slot, and its slide-in, pulse and dismiss timing. */
class GiftViewHolder(view: View, host: ComponentHost, dismisser: GiftComboController) {
    @JvmField
    var visible: Boolean = false
    @JvmField
    val binding: ProfileItemHolder
    @JvmField
    var gift: ComboEntity? = null
    @JvmField
    val dismisser: GiftComboController
    val host: ComponentHost
    @JvmField
    var flying: Boolean = false

    /** The gift manager's name for [visible]. */
    var isVisible: Boolean
        get() = visible
        set(value) {
            visible = value
        }

    /** The gift manager's name for [flying]: true while a count update is animating in. */
    var isLoadingImage: Boolean
        get() = flying
        set(value) {
            flying = value
        }

    init {
        this.dismisser = dismisser
        this.host = host
        // The root must be a LinearLayout. Each lookup throws with the resource name when the
        // view is absent.
        val root = view as LinearLayout
        binding = ProfileItemHolder(
            root,
            find<YYNormalImageView>(view, R.id.flowing_flight),
            find<YYNormalImageView>(view, R.id.iv_fire),
            find<YYImageView>(view, R.id.iv_gift),
            find<LinearLayout>(view, R.id.ll_gift_info_container),
            find<SpanCompatTextView>(view, R.id.tv_action),
            find<StrokeTextView>(view, R.id.tv_count),
            find<TextView>(view, R.id.tv_name),
            find<YYAvatar>(view, R.id.user_avatar)
        )
    }

    private fun <T : View> find(root: View, id: Int): T =
        ViewBindingUtils.findChildViewById<T>(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Opens the gift panel on the combo's gift. Does nothing for a blocked visitor or outside a
     * LiveVideoBaseActivity.
     */
    fun reportGiftClick(action: String, combo: ComboEntity) {
        if (VisitorModeUtils.checkBlocked(action)) {
            return
        }
        if (host.getActivity() is LiveVideoBaseActivity) {
            val panel = GiftTabs.resolveTabHost(host.getComponent())
            panel?.showGiftPanel(GiftTabs.buildGiftTab(0, "9", combo.id, 24))
        }
    }

    /** Opens the sender's user card; a finishing activity or a missing sender does nothing. */
    fun showSenderCard(combo: ComboEntity) {
        val activity = host.getActivity() ?: return
        if (activity.isFinishing || combo.fromUid == 0) {
            return
        }
        val card = UserCardStruct(combo.fromUid, null, false, null, true, true, false, true, null, true)
        val dialog = UserCardDialog()
        dialog.setCardArguments("0", card)
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * Only acts while the fire icon is visible. [delayed] adds a 640 ms delay before the 450 ms
     * scale to 1.3, after which it scales back to 1.
     */
    fun pulse(delayed: Boolean) {
        val fire = binding.frameImage
        if (fire.visibility == View.VISIBLE) {
            val delay: Long = if (delayed) 640L else 0L
            fire.animate()
                .setStartDelay(delay)
                .scaleX(1.3f)
                .scaleY(1.3f)
                .setDuration(450L)
                .withEndAction {
                    fire.animate().setStartDelay(0L).scaleX(1.0f).scaleY(1.0f).setDuration(200L).start()
                }
                .start()
        }
    }

    /**
     * Starts the info one screen width off to the left (to the right in RTL), slides it to a
     * 6 dp inset whose sign is mirrored in RTL, then schedules the dismissal.
     */
    fun slideIn() {
        visible = true
        binding.root.visibility = View.VISIBLE
        val width = AppUtils4.getDisplayMetrics2().widthPixels
        binding.infoLayout.x = (if (RtlChecker.isRtl()) width else -width).toFloat()
        val inset = DimenUtils.dpToPx(if (RtlChecker.isRtl()) -6.0f else 6.0f)
        binding.infoLayout.animate()
            .x(inset.toFloat())
            .setDuration(300L)
            .withEndAction { rescheduleDismiss() }
            .start()
    }

    /** Removing first keeps only one dismiss pending; it fires 2500 ms after the last call. */
    fun rescheduleDismiss() {
        val anchor: View = dismisser.giftView
        val dismiss: Runnable = dismisser.hideRunnable
        anchor.removeCallbacks(dismiss)
        anchor.postDelayed(dismiss, 2500L)
    }
}
