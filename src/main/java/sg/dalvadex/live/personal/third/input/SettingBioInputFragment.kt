/*
 * Sets up the shared input screen for bio text with its title, hint and a 50-character cap, then
 * lets the base setup run, and shows the clear button only while text is entered.
 */
package sg.dalvadex.live.personal.third.input

import android.text.Editable
import android.view.View
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils

class SettingBioInputFragment : BaseSettingInfoInputFragment() {

    override fun onInputChanged(s: Editable?) {
        super.onInputChanged(s)
        binding.btnClean.visibility =
            (s?.toString()?.length ?: 0).let { if (it > 0) View.VISIBLE else View.GONE }
    }

    override fun initContent() {
        binding.tvTitle.text = NewResourceUtils.getString(R.string.a7u)
        // If NewResourceUtils throws for this id, the hint is read through ResourceUtils instead.
        binding.editInputContent.hint = try {
            NewResourceUtils.getString(R.string.pv)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.pv)
        }
        // Assigned before the base call so that anything in it reading maxLength sees 50.
        maxLength = 50
        super.initContent()
    }
}
