package sg.cymeza.voicechat

import android.content.Intent
import androidx.preference.Preference
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/** One titled group of rows on a debug settings page; the page calls [onSetup] once it is created. */
abstract class BaseSettingItem(val fragment: BaseSettingFragment) {
    abstract fun getTitle(): String?

    abstract fun getSettingItems(): ArrayList<out PreferenceEntry>

    /** Whether the page's category stays unfolded; pages start folded. */
    var isEnabled: Boolean = false

    /** The row of this page's fragment whose key is [key], if it is shown. */
    fun <T : Preference> findPreference(key: CharSequence): T? = fragment.findPreference(key)

    /** Opens the activity [cls] from this page's fragment. */
    fun startActivityOf(cls: Class<*>) {
        fragment.startActivity(Intent(fragment.requireContext(), cls))
    }

    open fun onSetup() {
    }
}
