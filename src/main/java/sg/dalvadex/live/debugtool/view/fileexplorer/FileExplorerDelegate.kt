/*
 * Routes every list event from the adapter to the current handler of a state machine, so one list
 * can act differently in browsing, selection and transfer states. The factory builds handlers by
 * class and gives each a back-reference to this delegate. The machine starts in FileItemHandler,
 * and the activity switches it to FileSelectionMenu when a choice mode is requested.
 */
package sg.dalvadex.live.debugtool.view.fileexplorer

import android.view.View
import sg.cymeza.voicechat.ItemListAdapter
import sg.cymeza.voicechat.MenuActionView
import sg.cymeza.voicechat.StateMachine

class FileExplorerDelegate(@JvmField val activity: FileExplorerActivity) : ItemListAdapter.OnItemClickListener, ItemListAdapter.OnItemLongClickListener, FileListAdapter.OnItemMenuListener, MenuActionView.VisibilityListener {

    /**
     * The factory returns null for any class other than the three known ones. host is set before
     * the handler is returned, so the handler can reach the activity through this delegate.
     */
    val stateManager: StateMachine<BaseFileItemHandler> = StateMachine { javaClass, _, _, _ ->
        val handler: BaseFileItemHandler? = if (FileItemHandler::class.java == javaClass) {
            FileItemHandler()
        } else if (FileSelectionMenu::class.java == javaClass) {
            FileSelectionMenu()
        } else if (FileTransferMenu::class.java == javaClass) {
            // The copy and move actions of the selection menu switch to this one.
            FileTransferMenu()
        } else {
            null
        }
        handler?.host = this@FileExplorerDelegate
        handler
    }

    init {
        // This runs during the activity's onCreate, so a handler is current before any adapter
        // event and before the activity's switch to selection.
        stateManager.start(FileItemHandler::class.java)
    }

    override fun onItemLongClick(position: Int, view: View): Boolean {
        return stateManager.getCurrent().onItemLongClick(position, view)
    }

    override fun onItemClick(position: Int, view: View) {
        stateManager.getCurrent().onItemClick(position, view)
    }

    override fun onActionModeVisibilityChanged(actionMode: MenuActionView, visible: Boolean) {
        stateManager.getCurrent().onActionModeVisibilityChanged(actionMode, visible)
    }

    override fun onItemMenuClick(position: Int, v: View) {
        stateManager.getCurrent().onItemMenuClick(position, v)
    }
}
