package sg.cymeza.voicechat

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.image.YYImageView
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.widget.SpanCompatTextView
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.widget.StrokeTextView

class GiftViewHolder(view: View, host: ComponentHost, dismisser: GiftComboController) {
  public var visible: Boolean = false
  public val binding: ComboGiftBinding
  public var gift: ComboEntity? = null
  @JvmField
  public val dismisser: GiftComboController
  public val host: ComponentHost
  public var flying: Boolean = false

  init {
    this.dismisser = dismisser
    this.host = host
    val viewTmp: View = view
    var i: Int = R.id.fl_gift
    // Each lookup throws with the resource name when the view is absent. fl_gift, ll_content and
    // ll_gift_info_container are only checked, not kept.
    ViewBindingUtils.findChildViewById<FrameLayout>(i, viewTmp)
      ?: throw NullPointerException("Missing required view with ID: ".plus(viewTmp.getResources().getResourceName(i)))
    i = R.id.flowing_flight
    val view_flowing_flight = ViewBindingUtils.findChildViewById<YYNormalImageView>(i, viewTmp)
      ?: throw NullPointerException("Missing required view with ID: ".plus(viewTmp.getResources().getResourceName(i)))
    i = R.id.iv_fire
    val view_iv_fire = ViewBindingUtils.findChildViewById<YYNormalImageView>(i, viewTmp)
      ?: throw NullPointerException("Missing required view with ID: ".plus(viewTmp.getResources().getResourceName(i)))
    i = R.id.iv_gift
    val view_iv_gift = ViewBindingUtils.findChildViewById<YYImageView>(i, viewTmp)
      ?: throw NullPointerException("Missing required view with ID: ".plus(viewTmp.getResources().getResourceName(i)))
    i = R.id.ll_content
    ViewBindingUtils.findChildViewById<LinearLayout>(i, viewTmp)
      ?: throw NullPointerException("Missing required view with ID: ".plus(viewTmp.getResources().getResourceName(i)))
    i = R.id.ll_gift_info_container
    ViewBindingUtils.findChildViewById<LinearLayout>(i, viewTmp)
      ?: throw NullPointerException("Missing required view with ID: ".plus(viewTmp.getResources().getResourceName(i)))
    // The root must be a LinearLayout. It is passed as both the first and the fifth binding
    // argument.
    val viewTmp2: LinearLayout = viewTmp as LinearLayout
    i = R.id.tv_action
    val view_tv_action = ViewBindingUtils.findChildViewById<SpanCompatTextView>(i, viewTmp)
      ?: throw NullPointerException("Missing required view with ID: ".plus(viewTmp.getResources().getResourceName(i)))
    i = R.id.tv_count
    val view_tv_count = ViewBindingUtils.findChildViewById<StrokeTextView>(i, viewTmp)
      ?: throw NullPointerException("Missing required view with ID: ".plus(viewTmp.getResources().getResourceName(i)))
    i = R.id.tv_name
    val view_tv_name = ViewBindingUtils.findChildViewById<TextView>(i, viewTmp)
      ?: throw NullPointerException("Missing required view with ID: ".plus(viewTmp.getResources().getResourceName(i)))
    i = R.id.user_avatar
    val yYAvatar: YYAvatar = ViewBindingUtils.findChildViewById<YYAvatar>(i, viewTmp)
      ?: throw NullPointerException("Missing required view with ID: ".plus(viewTmp.getResources().getResourceName(i)))
    binding = ComboGiftBinding(viewTmp2, view_flowing_flight, view_iv_fire, view_iv_gift, viewTmp2, view_tv_action, view_tv_count, view_tv_name, yYAvatar)
  }

/**
 * Reports only when the action is not blocked and the host activity is a LiveVideoBaseActivity.
 */
public fun reportGiftClick(action: String, combo: ComboEntity) {
  if (!VisitorModeUtils.checkBlocked(action)){
    if(host.getActivity() is LiveVideoBaseActivity){
      val component = (host.getActivity() as LiveVideoBaseActivity).component
      val t = GiftTabs.resolveTabHost(component)
      val itemId = combo.id
      val t1 = GiftTabs.buildGiftTab(0, "9", itemId, 24)
      t?.onRegister(t1)
    }
  }
}
  /**
   * Only acts while the fire icon is visible. z adds a 640 ms delay before the 450 ms scale to
   * 1.3.
   */
  public fun pulse(z: Boolean) {
    val n: ComboGiftBinding = binding
    if (n.ivFire.visibility == View.VISIBLE) {
      val delay: Long = if (z) 640L else 0L
      val cancel = ActionRunnable(this, 2)
      n.ivFire.animate()
        .setStartDelay(delay)
        .scaleX(1.3f)
        .scaleY(1.3f)
        .setDuration(450L)
        .withEndAction(cancel)
        .start()
    }
    return
  }

  public fun slideIn() {
    visible = true
    binding.root.visibility = View.VISIBLE
      // Starts the content one screen width off to the left, or to the right in RTL, then slides
      // it to a 6 dp inset whose sign is mirrored in RTL.
      var dpToPx = if (RtlChecker.isRtl()) AppUtils4.getDisplayMetrics2().widthPixels
      else -AppUtils4.getDisplayMetrics2().widthPixels
      binding.contentLayout.x = dpToPx.toFloat()
        var act = DimenUtils.dpToPx(if (RtlChecker.isRtl()) -6.0f else 6.0f)
          val animate: android.view.ViewPropertyAnimator =
            binding.contentLayout.animate().x(act.toFloat())
          animate.setDuration(300L)
            val gift = TaskRunnable(this, 2)
            animate.withEndAction(gift).start()
    return
  }

  public fun rescheduleDismiss() {
    val xVar: GiftComboController = dismisser
    val anchor: View = xVar.itemView
    val dismiss: Runnable = xVar.hideRunnable
    // Removing first keeps only one dismiss pending. The dismiss fires 2500 ms after the last
    // call.
    anchor.removeCallbacks(dismiss)
    anchor.postDelayed(dismiss, 2500L)
  }
}
