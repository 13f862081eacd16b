/*
 * Runnable whose mode picks the action: any nonzero mode empties the in-memory blacklist uids and
 * clears the black_list_pref store, while zero only shows a short toast.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.widget.Toast

class BlacklistClearTask(val mode: Int) : Runnable {
    override fun run() {
        if (mode != 0) {
            BlackListManager.blackUids.clear()
            val context: Context = AppGlobals.context
            MMKVFactory.getPrefs("black_list_pref").edit().clear().apply()
            return
        }
        // If NewResourceUtils throws, the same string id is read through ResourceUtils instead.
        val str = try {
            NewResourceUtils.getString(R.string.ai4)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.ai4)
        }
        ToastUtils.showToast(Toast.LENGTH_SHORT, str)
    }
}
