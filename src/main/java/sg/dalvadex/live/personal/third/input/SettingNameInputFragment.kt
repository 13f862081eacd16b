/*
 * Sets up the shared input screen for a name: title and hint use the same string, input is capped
 * at 16 characters, and the clear button shows only while text is entered.
 */
package sg.dalvadex.live.personal.third.input

import android.text.Editable
import android.view.View
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R

class SettingNameInputFragment : BaseSettingInfoInputFragment() {

    override fun onInputChanged(s: Editable?) {
        super.onInputChanged(s)
        binding.btnClean.visibility =
            (s?.toString()?.length ?: 0).let { if (it > 0) View.VISIBLE else View.GONE }
    }

    override fun initContent() {
        binding.tvTitle.text = NewResourceUtils.getString(R.string.ae5)
        binding.editInputContent.hint = NewResourceUtils.getString(R.string.ae5)
        // Set before the base initContent runs, as in the bio screen.
        maxLength = 16
        super.initContent()
    }
}
