package sg.cymeza.voicechat

import android.content.DialogInterface
import android.widget.EditText
import sg.dalvadex.live.debugtool.view.fileexplorer.FileExplorerActivity

/**
 * OK of the file explorer's search dialog: lists the current directory again, keeping only the
 * entries whose name contains the typed text. Nothing happens before a directory is shown.
 */
class SearchDialogClickListener(
    private val explorer: FileExplorerActivity,
    private val editText: EditText
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val current = explorer.navigator.current ?: return
        explorer.showDirectory(current, NameFilter(editText.text.toString()))
    }
}
