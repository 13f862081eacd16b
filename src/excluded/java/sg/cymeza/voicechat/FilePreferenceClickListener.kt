package sg.cymeza.voicechat

import androidx.preference.Preference
import android.view.MenuItem
import java.io.File
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.fileexplorer.widget.FilePathBar

/**
 * Owner and data depend on the role. As a menu listener they are a FilePathBar and a File list. As
 * a preference listener they are a BaseSettingFragment and a PreferenceEntry.
 */
class FilePreferenceClickListener(val owner: Any, val data: Any) : Preference.OnPreferenceClickListener, OverflowMenuHelper.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem) {
        val pathBar = owner as FilePathBar
        val finalData: List<File> = data as List<File>
        if (pathBar.mListener != null) {
            // item.order indexes the list, so menu order must match file positions.
            val file = finalData[item.order]
            (pathBar.mListener as FileExplorerScreen).fragment.pathNavigator.navigateTo(file)
        }
    }

    override fun onPreferenceClick(preference: Preference?): Boolean {
        val fragment = owner as BaseSettingFragment
        val entry = data as PreferenceEntry
        fragment.saveHistory(entry.key)
        entry.clickListener?.invoke(preference!!)
        return true
    }
}
