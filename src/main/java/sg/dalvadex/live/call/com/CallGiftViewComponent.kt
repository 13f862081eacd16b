/*
 * Shows the call screen's gift buttons and opens the gift panel aimed at the peer whose user info
 * the view model holds. When user info arrives, loadGiftAnim gives the animated button a Fresco
 * controller, and GiftImageListener starts the animation once the image is set. onCreate posts a
 * three-second callback on the main-looper handler that reveals the animated button, and onDestroy
 * removes it before dropping the handler. Lifecycle callbacks also pass dismiss, mute, unmute and
 * release on to the exports of ImChatModule when it returns any.
 */
package sg.dalvadex.live.call.com

import androidx.lifecycle.ViewModelStoreOwner
import android.os.Handler
import android.os.Looper
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.GiftPanelBean
import sg.cymeza.voicechat.GiftPanelParams
import sg.cymeza.voicechat.GiftTabs
import sg.cymeza.voicechat.GiftPanelView2
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.OwnerProvider
import sg.cymeza.voicechat.PanelBean
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.UserInfoViewModel
import sg.cymeza.voicechat.ActivityCallBinding
import sg.cymeza.voicechat.ViewModelHelper2
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.call.StartCallParam

class CallGiftViewComponent(parent: LifecycleProvider?, parentBinding: ActivityCallBinding, param: StartCallParam?
) : BaseCallViewComponent(parent,  param
) {
  val callStatePanel = parentBinding.callStatePanel
  var giftAnimUrl =
    "https://cdn.example/as/app126-static/91723/icon_gift_btn_animated_female.webp"
  var handler: Handler? = Handler(Looper.getMainLooper())
  // The view model lives in the fragment's store, or in the activity's when there is no fragment
  val giftViewModel: UserInfoViewModel by ViewModelHelper2.lazyViewModel(this, UserInfoViewModel::class,
    { ((fragment ?: getActivity()!!) as ViewModelStoreOwner).viewModelStore }, null)

  override fun onCreate() {
    super.onCreate()
    // The callback is removed in onDestroy, so a screen closed within three seconds never reveals
    // the animated button.
    handler?.postDelayed(autoSendRunnable, 3000)
    // The animation is reloaded on each non-null user info; null values leave the button as it is.
    giftViewModel.userInfo.observe(this) { userInfoStruct: UserInfoStruct? ->
      if (userInfoStruct != null) {
        loadGiftAnim()
      }
    }
    // Both buttons open the same panel, and the debounced listener keeps rapid taps from opening
    // it twice.
    setDebouncedClickListener(callStatePanel.callGift) {
      sendGift()
    }
    setDebouncedClickListener(callStatePanel.callGiftAnim) {
      sendGift()
    }
    // The ?. calls here and in the other lifecycle methods do nothing when loadExports returns
    // null.
    ImChatModule.loadExports()?.dismiss()
  }

  override fun onDestroy() {
    super.onDestroy()
    ImChatModule.loadExports()?.release()
    // The pending callback is removed before the handler is nulled, because after nulling it could
    // no longer be cancelled.
    handler?.removeCallbacks(autoSendRunnable)
    handler = null
  }

  override fun onPause() {
    super.onPause()
    ImChatModule.loadExports()?.setMuted(true)
  }

  override fun onResume() {
    super.onResume()
    ImChatModule.loadExports()?.setMuted(false)
  }

  /** Loads the animated gift button; GiftImageListener plays it once and swaps it in for the static one. */
  private fun loadGiftAnim() {
    val view = callStatePanel.callGiftAnim
    // Auto-play is off because GiftImageListener starts the animation itself, and the view's
    // current controller is passed as the old one for the builder to reuse.
    val controller = Fresco.newDraweeControllerBuilder()
      .setUri(giftAnimUrl)
      .setControllerListener(GiftImageListener(this))
      .setAutoPlayAnimations(false)
      .setOldController(view.controller)
      .build()
    view.setController(controller)
  }

  fun sendGift() {
    // Until user info has loaded, a tap does nothing.
    val userInfoStruct = giftViewModel.userInfo.value ?: return
    val context = callStatePanel.root.context
    val context2 =
      ViewUtils2.findActivity(context) ?: return
    val contextWrapper = ViewUtils2.findActivity(context2)
    // The as? cast yields null for other activities, and that null is passed on to resolveTabHost.
    val compatBaseActivity = contextWrapper as? CompatBaseActivity<*>
    val giftPanelView = GiftTabs.resolveTabHost(compatBaseActivity?.getComponent())
    if (giftPanelView != null) {
      // Opens on the default page with nothing preselected, sending to the call's peer.
      val params = GiftPanelParams(GiftPanelBean("11", userInfoStruct.uid)).apply {
        this.selectGiftId = -1
        this.selectDefaultPage = true
        this.onSelectChanged = { _ -> }
        this.selectTabId = -1
      }
      giftPanelView.showGiftPanel(params)
    }
  }

  /**
   * Only reveals the animated button; it sends no gift.
   */
  val autoSendRunnable = Runnable {
    callStatePanel.callGiftAnim.visibility = View.VISIBLE
  }
}
