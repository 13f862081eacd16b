package sg.cymeza.voicechat

import android.view.View

/**
 * The URL check dialog's white-list button: tells whether the web SDK's filter trusts the host of
 * the typed URL.
 */
class WhiteListCheckClickListener(private val binding: WebUrlCheckBinding) : View.OnClickListener {
    override fun onClick(view: View) {
        val url = binding.etUrl.text.toString().trim()
        if (url.isEmpty()) {
            ToastUtils.showToast(0, "url empty")
            return
        }
        val inWhiteList = ConfigHolder3.webUrlFilter.isHostInWhitelist(url)
        ToastUtils.showToast(0, "white list: $inWhiteList")
    }
}
