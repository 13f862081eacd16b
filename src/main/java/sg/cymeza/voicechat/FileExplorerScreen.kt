package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.view.fileexplorer.FileExplorerActivity
import sg.dalvadex.live.debugtool.view.fileexplorer.widget.FilePathBar

/**
 * The path bar's listener in the debug file explorer: it ties the bar to the explorer screen, whose
 * navigator a tapped path segment or overflow-menu entry moves to.
 */
class FileExplorerScreen(@JvmField val explorer: FileExplorerActivity) : FilePathBar.FilePathListener
