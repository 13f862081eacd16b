/*
 * Derives pay names from the build channel, opens the recharge page in a web dialog and builds a
 * Base64 security packet from the current uid. The channel checks are substring tests against
 * AppInfo2.getChannel(), tried in a fixed order.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.util.Base64
import sg.dalvadex.live.pay.common.PayClientSource
import sg.dalvadex.live.web.CommonWebDialog

object PayChannelUtils {

    private val BASE_HK_H5_URl: Any? by lazy(LazyProvider2(1))
    const val DEFAULT_FLAG = 0

    fun isXiaomiPay(): Boolean {
        return StringUtils.contains(AppInfo2.getChannel().toString(),"xiaomipayment", false)
    }

    @JvmStatic
    fun startRecharge(context: Context?, clientSource: PayClientSource, flag: Int) = showPayDialog(context, clientSource, flag)

    @JvmStatic
    fun openRecharge(context: Context?, clientSource: PayClientSource, flag: Int) = showPayDialog(context, clientSource, flag)

    /**
     * Nothing is shown when the context is null or does not resolve to a FragmentActivity. By
     * default the context is the current activity and the flag is DEFAULT_FLAG.
     */
    fun showPayDialog(context: Context?= AppContext2.getCurrentActivity(), clientSource: PayClientSource, flag: Int = DEFAULT_FLAG) {
        if (context != null) {
            val activity = ViewUtils2.getFragmentActivity(context)
            if (activity != null) {
                // A flag other than DEFAULT_FLAG is passed to the page as its scene query
                // parameter.
                val url = if (flag != DEFAULT_FLAG) {
                    "https://static.example/live/pages/other/act-83496-rYfiff/dialog.html?scene=$flag"
                } else {
                    "https://static.example/live/pages/other/act-83496-rYfiff/dialog.html"
                }
                val dialog = CommonWebDialog.Builder().apply {
                    this.url = url
                    this.showType = 0
                    this.fitFullScreen = true
                    this.radius = 0
                    // The width is 335 dp converted to pixels, so the dialog keeps the same
                    // physical size on any screen density.
                    this.width = ScreenUtils.dpToPx(335)
                    this.supportPay = true
                    this.paySource = clientSource
                }.build()
                // The dialog is added to the activity's fragment manager under the tag
                // "pay_dialog".
                dialog.show(activity.supportFragmentManager, "pay_dialog")
            }
        }

    }

    /** True when the device language is not English, so user-facing pay errors use the app's string resources. */
    @JvmStatic
    fun useLocalizedText(): Boolean = java.util.Locale.getDefault().language != "en"

    fun isSamsungPay(): Boolean {
        return StringUtils2.contains(AppInfo2.getChannel().toString(),  "samsung", false)
    }

    fun isHuaweiPay(): Boolean {
        return StringUtils.contains(AppInfo2.getChannel().toString(),"huawei", false)
    }

    /**
     * The first matching check wins. A channel that holds two markers gets the earlier one in this
     * order, and a channel with no marker falls through to the default.
     */
    fun getPayType(): String {
        return when {
            isXiaomiPay() -> "xiaomi_pay"
           StringUtils2.contains(AppInfo2.getChannel().toString(),"onestore", false) -> "one_store"
            isHuaweiPay() -> "huawei_pay"
            isSamsungPay() -> "samsung_pay"
            else -> "google_pay"
        }
    }

    /**
     * The checks run in the same order as getPayType, so both methods pick the same provider for a
     * channel.
     */
    fun getPayChannel(): String {
        return when {
            isXiaomiPay() -> "xiaomi"
            StringUtils2.contains(AppInfo2.getChannel().toString(),"onestore", false) -> "onestore"
            isHuaweiPay() -> "hms-pay"
            isSamsungPay() -> "samsung"
            else -> "google"
        }
    }

    fun getChannelName(): String {

        // The app-flavour checks come before the channel, so those builds report a fixed name
        // whatever their channel is.
        return if (NetworkMimeUtils.isTtLiveApp()) {
            "ttlive"
        } else if (NetworkMimeUtils.isInsLiveApp()) {
             "funkie"
        }else{
            AppInfo2.getChannel()
        }
    }

    /** The build channel the app was distributed through. */
    fun mainChannel(): String = AppInfo2.getChannel().toString()

    fun packageName(): String = AppContext2.getContext().packageName

    /** The device security packet sent with a gift for risk control; "" when it cannot be built. */
    @JvmStatic
    fun createSecurityPacket(): String = getAntiSdkInfo()

    @JvmStatic
    fun getAntiSdkInfo(): String {
        // The packet holds a single entry, "b_f", set to the current uid as a decimal string.
        val user = UserInfoHelper.instance.currentUid().toString()
        val params = HashMap<String, String>()
        params["b_f"] = user

        // A null from the encoder gives "". NO_WRAP keeps the Base64 text free of line breaks.
        val data = SecurityPacketEncoder.encode(params) ?: return ""
        return Base64.encodeToString(data, Base64.NO_WRAP) ?: ""
    }
}
