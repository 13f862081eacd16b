/*
 * Shows toasts for blacklist operation results. On success, code 2 gives a short toast of ais and
 * code 1 a vertically centered cl; other codes show nothing. On failure, only code 1 shows a
 * toast: a7w when result is 3, else ci. Text comes from NewResourceUtils and falls back to
 * ResourceUtils if that lookup throws.
 */
package sg.cymeza.voicechat

import android.view.Gravity
import android.widget.Toast
import sg.cymeza.voicechat.BlackListManager

class ResultToastCallback : BlackListManager.BlackListOpListener {
    override fun onSuccess(code: Int) {
        when (code) {
            2 -> ToastUtils.showToastByResId(R.string.ais, Toast.LENGTH_SHORT)
            1 -> {
                 val tipText = try {
                     NewResourceUtils.getString(R.string.cl)
                 } catch (e: Exception) {
                     ResourceUtils.getString(R.string.cl)
                 }
                ToastUtils.showToastWithGravity(Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL, tipText)
            }
        }
    }

    override fun onFailure(code: Int, result: Int) {
        if (code == 1) {
            val resId: Int = if (result == 3) {
                R.string.a7w
            } else {
                R.string.ci
            }
            val tipText = try {
                NewResourceUtils.getString(resId)
            } catch (e: Exception) {
                ResourceUtils.getString(resId)
            }
            ToastUtils.showToastWithGravity(Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL, tipText)
        }
    }
}
