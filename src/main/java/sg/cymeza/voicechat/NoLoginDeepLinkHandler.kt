package sg.cymeza.voicechat

import android.content.Intent

import sg.dalvadex.live.MainActivity

/**
 * Deep link handler for users who are not logged in: brings back [MainActivity],
 * caches the link, reports it as failed and returns an error result.
 */
class NoLoginDeepLinkHandler : ActivityDeepLinkHandler() {

  override fun handleWithActivity(activity: CompatBaseActivity<*>, pack: LinkSession): Result2 {
    // The visitor checker lets a signed-in user's link on to the handlers after it.
    if (pack.isAlreadyLogin()) return ignored("already login")
    YYLog.info(TAG, "handleDeepLink() visitor no support")
    val it = Intent(activity, MainActivity::class.java)
    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes activities above it
    // instead of stacking a new one.
    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    activity.startActivity(it)
    // The link is cached with no extra values before failure is reported.
    DeepLinkUtil.putDeepLinkToCache(pack.getDataUriString(), null, null)
    StatReporter4.reportPageStat(pack, "failure", "no already login")
    return error(13, "no already login")
  }
  companion object {
    private const val TAG = "DeepLinkHandler"

  }
}
