/*
 * Preference action that resets four quick-barrage entries in "app_status" to zero, false or an
 * empty string, then shows a short toast.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import androidx.preference.Preference

class QuickBarrageResetListener : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        val prefsToClear = listOf<Pair<String, Any>>(
            "key_quick_barrage_continuous_close_time" to 0,
            "key_quick_barrage_never_show" to false,
            "key_quick_barrage_use_date" to "",
            "key_quick_barrage_use_times_per_day" to 0
        )
        // Each key is saved with its paired default value.
        prefsToClear.forEach { (key, default) ->
            PrefsHelper.savePrefWithId(default, "app_status", key)
        }
        ToastUtils.showToast(Toast.LENGTH_SHORT, "重置成功")
    }
}
