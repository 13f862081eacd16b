/*
 * When the reported value is false, shows a short toast and presses back on the matching
 * fragment's activity; true does nothing.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment

class EyeMatchBackListener(private val fragment: EyeMatchMatchingFragment) : BoolCallback {

    override fun onValueChanged(it: Boolean) {
        if (!it) {
            ToastUtils.showToast(
                Toast.LENGTH_SHORT,
                try {
                    NewResourceUtils.getString(R.string.zm)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.zm)
                }
            )
            fragment.activity?.onBackPressed()
        }
    }
}
