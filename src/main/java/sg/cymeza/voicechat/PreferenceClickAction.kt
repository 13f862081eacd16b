/*
 * Click handler whose payload depends on type: type 0 casts it to AntibanSettingPage and refreshes
 * the antiban status, and any other type runs it as a preference block, then shows a short toast.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import androidx.preference.Preference

class PreferenceClickAction(
    private val payload: Any?,
    private val type: Int,
) : Function1<Preference, Unit> {
    override fun invoke(preference: Preference) {
        when (type) {
            0 ->{
                val that = payload as AntibanSettingPage
                that.refreshAntibanStatus()
            }
            else-> {
                @Suppress("UNCHECKED_CAST")
                val block = payload as (Preference) -> Unit
                block.invoke(preference)
                ToastUtils.showToast(
                    Toast.LENGTH_SHORT,
                    "\u91cd\u7f6e\u6210\u529f"
                )
            }
        }
    }
}
