package sg.dalvadex.live.room.webdialog

import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.Marker11
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.WebDialog
import sg.cymeza.voicechat.WebDialogManager
import sg.cymeza.voicechat.core.component.AbstractComponent

/**
 * The room's web dialogs: shows them one at a time through WebDialogManager; a dialog asked for
 * while another shows waits in the queue until that one is dismissed. All are dropped with the room.
 */
class WebDialogController(help: ComponentHelp<*>) :
    AbstractComponent<AlbumTabPresenter, Marker11, ComponentHost>(help) {

    val manager = WebDialogManager(view)

    /** Queues the dialog and shows it at once when no other web dialog is showing. */
    fun show(dialog: WebDialog) {
        LogFacade.info(TAG, "show $dialog")
        manager.dialogQueue.add(dialog)
        if (manager.webDialog == null) {
            manager.showDialog(dialog)
        }
    }

    override fun initViews() {}

    override fun setUpListeners() {}

    override fun attachParams(params: ServiceRegistry) {}

    override fun detachParams(params: ServiceRegistry) {}

    override fun getEvents(): Array<Marker11>? = null

    override fun onEvent(event: Marker11?, data: android.util.SparseArray<Any>?) {}

    override fun onDestroy(owner: LifecycleProvider) {
        super.onDestroy(owner)
        manager.dialogQueue.clear()
        manager.webDialog?.dismissAllowingStateLoss()
        manager.webDialog = null
    }

    companion object {
        const val TAG = "WebDialogController"
    }
}
