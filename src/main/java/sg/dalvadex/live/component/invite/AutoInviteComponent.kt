/*
 * Starts the auto-invite controller's job when the room-init event arrives on the component bus,
 * and forwards each value posted to the controller's pendingInvites to a LambdaDispatcher3 built
 * on this component. The component registers itself in the ServiceRegistry as the RefreshableView,
 * so a refresh from elsewhere cancels and clears that job. IncomingDialogListener answers the
 * incoming mic dialog: accepting reports a role change for the seat, while rejecting raises the
 * controller's maxInvites and saves it. Both answers send a dialog report.
 */
package sg.dalvadex.live.component.invite

import android.util.SparseArray
import sg.cymeza.voicechat.AutoInviteController
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.DialogShownReporter
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.LambdaDispatcher3
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.MultiRoomCallback
import sg.cymeza.voicechat.RefreshableView
import sg.cymeza.voicechat.SettingsStore
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.micconnect.dialog.MicIncomingDialog
import sg.dalvadex.live.mvvm.BaseMvvmComponent

class AutoInviteComponent(
    help: ComponentHelp<*>
) : BaseMvvmComponent(help), RefreshableView {

    var incomingDialog: MicIncomingDialog? = null

    /**
     * View model bound to this component's viewModelStore.
     */
    val inviteController: AutoInviteController by BaseMvvmComponent.createViewModelDelegate(
        this, AutoInviteController::class, { viewModelStore }, null
    )

    /** The listener of the incoming invite dialog, made on first use. */
    val inviteHelper: Lazy<IncomingDialogListener> = lazy { IncomingDialogListener(this) }

    class IncomingDialogListener(
        private val outer: AutoInviteComponent
    ) : MicIncomingDialog.IncomingListener {
        override fun onAccept(aUid: Int, uid: Int, seat: Short) {
            // Without a registered MultiRoomCallback, no role change is reported, but the report
            // below is still sent.
            val callback = outer.component.get(MultiRoomCallback::class.java)
            callback?.onRoleChanged(seat.toInt(), true, null)
            DialogShownReporter().reportBasicDialog("2", "21")
        }
        override fun onReject(aUid: Int, uid: Int, seat: Short) {
            // The pre-increment stores the raised value: a maxInvites of 2 becomes 3, and 3 is
            // saved.
            val count = ++outer.inviteController.maxInvites
            // Persist how many invites have been rejected so far
            SettingsStore.autoInviteRejectCount = count
            DialogShownReporter().reportBasicDialog("3", "21")
        }
    }

    override fun getEvents(): Array<Event> = arrayOf(ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT)

    override fun refresh() {
        // Stop the running invite job
        inviteController.inviteJob?.cancel(null)
        inviteController.inviteJob = null
    }

    override fun onCreate(provider: LifecycleProvider) {
        super.onCreate(provider)
        inviteController.pendingInvites.observe(this) { invite ->
            LambdaDispatcher3(this, 1).invoke(invite)
        }
    }

    override fun onEvent(event: Event?, array: SparseArray<Any>?) {
        // Only the room-init event starts the job; any other event is ignored.
        if (event == ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
            inviteController.startInviteJob()
        }
    }

    override fun attachParams(manager: ServiceRegistry) {
        manager.register(RefreshableView::class.java, this)
    }

    override fun detachParams(manager: ServiceRegistry) {
        manager.remove(RefreshableView::class.java)
    }

}
