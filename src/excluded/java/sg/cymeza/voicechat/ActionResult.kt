/*
 * Reads a JSON command string, dispatches on its "action" field, and returns whether that action
 * is one it knows. The actions open the gift panels, flush and upload logs, open a user card, show
 * web pages as bottom or centred dialogs, follow deep links or open recharge. Most UI actions act
 * only when the current activity is a LiveVideoBaseActivity; otherwise they return true without
 * doing anything. openWeb with showType 1 and openDeeplink both go through openWebOrDeeplink,
 * which does nothing while the session is the user's own room.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.manager.payment.WalletActivity
import sg.dalvadex.live.pay.common.PayClientSource
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.web.CommonWebDialog

object ActionResult {
    /**
     * Returns false for null or empty input, JSON that fails to parse, or an unknown action; a
     * known action returns true even if a guard stops it from showing anything.
     */
    @JvmStatic
    fun handleAction(str: String?): Boolean {
        if (!TextUtils.isEmpty(str)) {
            try {
                val json = JSONObject(str)
                val action = json.optString("action", "")
                if ("openGiftPanel" == action || "openPackagePanel" == action || "openToolPanel" == action) {
                    val tabId = json.optInt("tabId")
                    val giftId = json.optInt("giftId")
                    var enterFrom = json.optString("gift_tab_enter_from", "0")
                    // Visitors get no panel, yet the action still counts as handled and returns
                    // true.
                    if (!LoginStateManager.Holder.instance.isVisitor) {
                        val currentActivity = AppContext2.getCurrentActivity()
                        if (currentActivity is LiveVideoBaseActivity) {
                            val giftPanelView = currentActivity.component[GiftPanelView2::class.java]
                            if (giftPanelView != null) {
                                // optString falls back to "0" only when the key is missing, so an
                                // empty value that is present must be mapped to "0" here too.
                                if (TextUtils.isEmpty(enterFrom)) {
                                    enterFrom = "0"
                                }
                                // The panel is opened in a task posted through MainHandler2, not
                                // directly in this call.
                                MainHandler2.post(PanelOpenTask(enterFrom, action, giftPanelView, tabId, giftId, currentActivity))
                            }
                        }
                    }
                    return true
                } else if ("submitLog" == action) {
                    // The service is bound before it is read, but it may still be null, hence the
                    // safe call; a RemoteException from the flush is ignored so the upload below
                    // still runs.
                    ServiceGlobals.ensureBound()
                    val logService = ServiceGlobals.yyService
                    try {
                        logService?.flushLogs()
                    } catch (e: RemoteException) {
                    }
                    LogUploader2.UploadRequest(2).upload()
                    return true
                } else if ("submitLoginLog" == action) {
                    ServiceGlobals.ensureBound()
                    val logService = ServiceGlobals.yyService
                    try {
                        logService?.flushLogs()
                    } catch (e: RemoteException) {
                    }
                    // Same flow as submitLog; only the request number passed to UploadRequest
                    // differs, 1 here against 2 there.
                    LogUploader2.UploadRequest(1).upload()
                    return true
                } else if ("openUserDialog" == action) {
                    val uid = json.optInt("uid")
                    val from = json.optString("from")
                    if (AppContext2.getCurrentActivity() is LiveVideoBaseActivity) {
                        UserCardStruct(uid, null, false, null, false, true, true, true, from, true)
                        UserCardDialog()
                    }
                    return true
                } else if ("openWeb" == action) {
                    var url = json.optString("url")
                    var showType = json.optInt("showType")
                    var height = json.optInt("height")
                    var heightLimit = json.optInt("heightLimit")
                    var heightRatio = json.optInt("heightRatio")
                    val isSupportSendGift = false
                    // In the user's own room, the host variant of every field replaces the first
                    // set; missing keys read as "" or 0.
                    if (RoomHelper.getSessionState().isMyRoom) {
                        url = json.optString("urlHost")
                        showType = json.optInt("showTypeHost")
                        height = json.optInt("heightHost")
                        heightLimit = json.optInt("heightLimitHost")
                        heightRatio = json.optInt("heightRatioHost")
                    }

                    LogFacade.info(
                        "RotyActionUtils",
                        "openWeb() called with: url = [" + url + "], showType = [" + showType + "], height = [" + height + "], heightLimit = [" + heightLimit + "], heightRatio = [" + heightRatio + "], isSupportSendGift = [" + isSupportSendGift + "]"
                    )

                    var isHeightLimit = false
                    // The ratio takes effect only when heightLimit is exactly 1; for example,
                    // heightRatio 60 on a 2000-pixel-high display gives height 2000 * 60 / 100 =
                    // 1200.
                    if (heightRatio > 0 && heightLimit == 1) {
                        isHeightLimit = true
                        height = ResourceUtils.getDisplayMetrics().heightPixels * heightRatio / 100
                    }
                    // show_type
                    // 0. 底部网页弹窗
                    // 1. 普通应用内网页
                    // 3. 居中网页弹窗
                    when (showType) {
                        // A missing showType reads as 0, so it lands here; 0 and 2 both build the
                        // dialog with showType 0.
                        0, 2 -> {
                            val activity = AppContext2.getCurrentActivity()
                            if (activity is LiveVideoBaseActivity) {
                                val compatActivity = activity as CompatBaseActivity<*>
                                // Any dialog already shown under this tag is dismissed first, so
                                // at most one bottom web dialog stays open.
                                DialogFragmentUtils.dismissDialogs(
                                    compatActivity.supportFragmentManager,
                                    "bottom_game_dialog"
                                )
                                val builder = CommonWebDialog.Builder()
                                builder.url = url
                                builder.showType = 0
                                builder.height = height
                                builder.heightLimited = isHeightLimit
                                builder.supportSendGift = isSupportSendGift
                                builder.radius = 0
                                val dialog = builder.build()
                                dialog.show(
                                    compatActivity.supportFragmentManager,
                                    "bottom_game_dialog"
                                )
                                // The dim settings are applied to the dialog only after show has
                                // been called on it.
                                dialog.hasDimAmount = true
                                dialog.dimAmount = 0.0f
                            }
                        }
                        1 -> {
                            // Opens the URL as a page or deep link; in the user's own room this
                            // call does nothing.
                            openWebOrDeeplink(url)
                        }
                        3 -> {
                            val activity2 = AppContext2.getCurrentActivity()
                            if (activity2 is LiveVideoBaseActivity) {
                                val compatActivity = activity2 as CompatBaseActivity<*>
                                DialogFragmentUtils.dismissDialogs(
                                    compatActivity.supportFragmentManager,
                                    "middle_game_dialog"
                                )
                                val builder = CommonWebDialog.Builder()
                                builder.url = url
                                // Same steps as the bottom case, but the tag is
                                // "middle_game_dialog", the dialog's showType is 1 and the dim
                                // settings are left alone.
                                builder.showType = 1
                                builder.height = height
                                builder.heightLimited = isHeightLimit
                                builder.supportSendGift = isSupportSendGift
                                builder.radius = 0
                                builder.build()
                                    .show(
                                        compatActivity.supportFragmentManager,
                                        "middle_game_dialog"
                                    )
                            }
                        }
                        else -> IntErrorLogger.logError(
                            "openWeb: unsupported show_type:",
                            showType,
                            "RotyActionUtils"
                        )
                    }
                    return true
                } else if ("openDeeplink" == action) {
                    val url = json.optString("url")
                    openWebOrDeeplink(url)
                    return true
                } else if ("openCharge" == action) {
                    val walletType = json.optInt("wallet")
                    val activity = AppContext2.getCurrentActivity()
                    if (activity is LiveVideoBaseActivity) {
                        val compatActivity = activity as CompatBaseActivity<*>?
                        if(compatActivity!=null){
                            // The wallet screen opens only outside the user's own room and only
                            // for wallet 1; every other combination goes to
                            // PayChannelUtils.openRecharge with 4.
                            if (!RoomHelper.getSessionState().isMyRoom && walletType == 1) {
                                WalletActivity.Launcher.start(compatActivity  , PayClientSource.ACTION_OPEN_RECHARGE)
                            } else {
                                PayChannelUtils.openRecharge(
                                    compatActivity,
                                    PayClientSource.ACTION_OPEN_RECHARGE,
                                    4)
                            }
                        }
                    }
                    return true
                } else {
                    ErrorLogger2.logError("unknown action:", str, "RotyActionUtils")
                    return false
                }
            } catch (e: JSONException) {
                // After logging, control falls through to the final return false.
                ErrorLogger2.logError("parse json fail:", str, "RotyActionUtils")
            }
        }

        return false
    }

    /**
     * open the web page or Deeplink
     *
     * @param url webPageUrl or Deeplink
     */
    @JvmStatic
    fun openWebOrDeeplink(url: String) {
        // The whole call is skipped in the user's own room, for deep links and web URLs alike.
        if (RoomHelper.getSessionState().isMyRoom) {
            LogFacade.warn("RotyActionUtils", "openWebOrDeeplink ignored as MyRoom url=$url")
            return
        }
        if (DeepLinkUtil.isDeepLink(url)) {
            // The setting chooses between DeepLinkLauncher and a plain ACTION_VIEW intent, which
            // starts only from a current LiveVideoBaseActivity.
            if (RotyLiveSettings.enableDeepLinkJumpOpt()) {
                DeepLinkLauncher.show3(null, url, null)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val activity = AppContext2.getCurrentActivity()
                if (activity is LiveVideoBaseActivity) {
                    val compatActivity = activity as CompatBaseActivity<*>?
                    compatActivity?.startActivity(intent)
                }
            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            val process = EncoderUtils.createWebProcessRoute()
            // The page title is taken from the web page itself.
            process.putBooleanExtra("extra_title_from_web", true)
            process.putStringExtra("url", url)
            process.navigate()
        }
    }
}
