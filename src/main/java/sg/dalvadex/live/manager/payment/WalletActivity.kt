/*
 * Activity that shows the wallet as a web page. onCreate attaches the pay component, moves the
 * common bar down by the status-bar height, builds a WebDelegate from a view stub tagged with the
 * pay source taken from the intent, and then loads the page unless the device is offline. The
 * other overrides route results and back presses to that delegate, so webDelegate has to be
 * assigned in onCreate before either is used. Launcher is the entry point that puts the pay source
 * into the intent.
 */
package sg.dalvadex.live.manager.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.LifecycleRegistry
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.ContentLayoutHolder
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ServiceBindingChecker
import sg.cymeza.voicechat.WalletActivityBinding
import sg.cymeza.voicechat.WalletBarOffsetTask
import sg.cymeza.voicechat.WebDelegate
import sg.cymeza.voicechat.WebViewBuilder
import sg.dalvadex.live.pay.common.PayClientSource
import sg.dalvadex.live.pay.common.PayComponent
import sg.dalvadex.live.web.common.loading.WebDelegateType
import sg.dalvadex.live.web.common.loading.WebLoadingViewWrapper

class WalletActivity : AbstractTaskHandler() {

  internal lateinit var binding: WalletActivityBinding

  /**
   * Assigned only in onCreate from builder.inflateFromStub. The back and activity-result handlers
   * depend on it being set.
   */
  internal lateinit var webDelegate: WebDelegate

  /**
   * Stays WALLET_ACTIVITY_NOT_INIT until onCreate reads the intent extra. It is then handed to the
   * web builder as paySource.
   */
  private var payClientSource = PayClientSource.WALLET_ACTIVITY_NOT_INIT

  override fun isIMQuickFragmentActivity(): Boolean = true

  override fun isIMQuickFragmentActivityAlt(): Boolean = true

  public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    val delegate = this.webDelegate
    // Only results for request code 101 reach the web helper. The helper may be null, in which
    // case the result is dropped.
    if (requestCode == 101) {
      val activityHelper = delegate.activityHelper
      activityHelper?.handleActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onBackPressed() {
    // The web delegate gets the back press first. The activity closes only when the delegate does
    // not consume it.
    if (!WebDelegate.handleBackPress(this.webDelegate)) {
      super.onBackPressed()
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = WalletActivityBinding.inflate(getLayoutInflater())
    setContentView(binding.getRoot())
    this.setTitleFromActivityLabel()

    val component = PayComponent(this)
    component.attach()

    val barHeight = DimenUtils.getWindowStatusBarHeight(this.getWindow())
    LogFacade.debug("WalletActivity", "resetTopMarginForStatusBar statusBarHeight: $barHeight")
    val commonBar = getCommonBar()
    if (commonBar != null) {
      // The offset is posted to the bar's queue, so it runs after the current frame's work instead
      // of inside onCreate. If there is no common bar, no offset is applied.
      commonBar.post(
        WalletBarOffsetTask(
          this,
          commonBar,
          barHeight
        )
      )
    }

    // Falls back to WALLET_ACTIVITY_NOT_INIT when the "client_source" extra is missing or is not a
    // PayClientSource.
    payClientSource = intent.getSerializableExtra("client_source") as? PayClientSource ?: PayClientSource.WALLET_ACTIVITY_NOT_INIT
    val builder = WebViewBuilder()
    builder.delegateType = WebDelegateType.TYPE_WALLET_ACTIVITY
    builder.loadingEnabled = true
    builder.onWebEvent = { }
    builder.onReload = { }
    builder.onRefresh = {}
    builder.paySource = payClientSource
    builder.progressStyle = WebLoadingViewWrapper.Progress.TOP
    builder.onProgress = { }
    builder.onTitleChanged = { title: String? ->
        LogFacade.debug("WalletActivity", "title: $title")
    }
    webDelegate = builder.inflateFromStub(binding.vsWeb as ViewStub, lifecycle as LifecycleRegistry)
    // When offline, the error view is shown and onCreate returns early. Neither the URL load nor
    // ContentLayoutHolder.attach runs in that case.
    if (!ServiceBindingChecker.isNetworkConnected()) {
      webDelegate.showErrorView()
      return
    }
    webDelegate.loadUrl("https://pages.example/live/pages/other/act-83496-rYfiff/index.html")

    ContentLayoutHolder.attach(this)
  }

object Launcher {

  /**
   * Stores clientSource under "client_source", the key onCreate reads back into payClientSource.
   */
  fun start(context: Context, clientSource: PayClientSource) {
    val intent = Intent(context, WalletActivity::class.java)
    intent.putExtra("client_source", clientSource)
    context.startActivity(intent)
  }
}

companion object {
const val NO_FLAGS = 0
}
}
