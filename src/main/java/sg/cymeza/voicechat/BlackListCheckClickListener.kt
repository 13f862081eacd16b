package sg.cymeza.voicechat

import android.view.View
import android.widget.Toast

/**
 * The URL check dialog's black-list button: tells whether the host of the typed URL matches an
 * entry of the web SDK's black list.
 */
class BlackListCheckClickListener(private val binding: WebUrlCheckBinding) : View.OnClickListener {
    override fun onClick(view: View) {
        val url = binding.etUrl.text.toString().trim()
        if (url.isEmpty()) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, "url empty")
            return
        }
        val inBlackList = ConfigHolder3.webUrlFilter.matchesHostSet(url)
        ToastUtils.showToast(Toast.LENGTH_SHORT, "black list: $inBlackList")
    }
}
