/*
 * Serves as two listeners whose owner and data types depend on which one fires: a menu click
 * treats them as a file path bar and its list of files, a preference click as a settings fragment
 * and one entry.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import android.view.MenuItem
import java.io.File
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.fileexplorer.widget.FilePathBar

class FilePreferenceClickListener(val owner: Any, val data: Any) : Preference.OnPreferenceClickListener, OverflowMenuHelper.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem) {
        val pathBar = owner as FilePathBar
        val finalData: List<File> = data as List<File>
        if (pathBar.listener != null) {
            // The menu item's order is used as the index into the file list, so items must be
            // added in list order.
            val file = finalData[item.order]
            (pathBar.listener as FileExplorerScreen).explorer.navigator.navigateTo(file)
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        owner as BaseSettingFragment
        val entry = data as PreferenceEntry
        // The history holds titles, which the settings page matches its entries by.
        BaseSettingFragment.saveHistory(entry.prefTitle)
        // Returns true whether or not the entry has a click listener, so the preference always
        // counts as handled.
        entry.clickListener?.invoke(preference)
        return true
    }
}
