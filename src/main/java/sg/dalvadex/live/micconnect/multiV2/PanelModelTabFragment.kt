package sg.dalvadex.live.micconnect.multiV2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.cymeza.voicechat.ClickHandler2
import sg.cymeza.voicechat.ComponentOwner
import sg.cymeza.voicechat.FreeModeRunnable
import sg.cymeza.voicechat.FreeModeView
import sg.cymeza.voicechat.LayoutManagerFactory
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiRoomListener
import sg.cymeza.voicechat.OperationCallback
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RowItemBinding
import sg.dalvadex.live.room.freemode.view.FreeModeComponent
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog

/**
 * The multi-mic room's mode panel (opened from the anchor panel's setting button and the more
 * panel): a close button and the mode rows; clicking a row opens that mode.
 */
class PanelModelTabFragment : CommonBaseBottomDialog() {

    /** Outcome of switching the auto-invite (free) mode, registered with the free mode presenter under "PanelModelTab". */
    class AutoInviteCallback(private val fragment: PanelModelTabFragment, private val row: RowItemBinding) : OperationCallback {
        override fun onOpFailed(i: Int) {
            LogFacade.warn(TAG, "auto invite op failed: $i")
            // The row goes back to its state before the click.
            row.root.isSelected = !row.root.isSelected
        }

        override fun onOpSuccess() {
            LogFacade.info(TAG, "auto invite op success, open=${row.root.isSelected}")
            if (fragment.isAdded) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    /** Whether audience members may join the mic wait list; flipped by the wait-list switch. */
    var allowJoinWaitList = true

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        return inflater.inflate(R.layout.dialog_panel_model_tab, container, false)
    }

    override fun init() {
        val root = wholeview ?: return
        root.findViewById<View>(R.id.panel_model_close).setOnClickListener(ClickHandler2(this, 2))
        val row = RowItemBinding.bind(root.findViewById(R.id.panel_model_free_row))
        // The row shows the room's mode as the screen's free mode holds it.
        row.root.isSelected = (freeModeComponent()?.presenter?.mode as? FreeModeView)?.micCount == 1
        val openModel = LayoutManagerFactory(0, this, row)
        row.root.setOnClickListener {
            val callback = openModel.invoke() as AutoInviteCallback
            val component = freeModeComponent() ?: return@setOnClickListener
            // Picked turns free mode on (registered under "PanelModelTab"), unpicked turns it off.
            if (row.root.isSelected) {
                FreeModeRunnable(component, callback).run()
            } else {
                (component.presenter as? MultiRoomListener)?.leaveRoom("PanelModelTab", FreeModeComponent.ComponentOpCallback(component, callback))
            }
        }
    }

    /** The room screen's free mode, as its components registered it. */
    private fun freeModeComponent(): FreeModeComponent? =
        (activity as? ComponentOwner)?.getComponent()?.get(FreeModeComponent::class.java)

    companion object {
        private const val TAG = "PanelModelTabFragment"

        /** Flips the row's mode; the outcome comes back through [AutoInviteCallback]. */
        @JvmStatic
        fun onOpenModelClicked(fragment: PanelModelTabFragment, row: RowItemBinding): Any? {
            row.root.isSelected = !row.root.isSelected
            LogFacade.info(TAG, "open model clicked, open=${row.root.isSelected}")
            return AutoInviteCallback(fragment, row)
        }

        /** The allow-join-wait-list switch: flips whether audience members may join the wait list. */
        @JvmStatic
        fun onAllowJoinWaitListToggled(fragment: PanelModelTabFragment): Any {
            fragment.allowJoinWaitList = !fragment.allowJoinWaitList
            LogFacade.info(TAG, "allow join wait list=${fragment.allowJoinWaitList}")
            return Unit
        }

        @JvmStatic
        fun dismissOnClick(fragment: PanelModelTabFragment, view: View) {
            fragment.dismissAllowingStateLoss()
        }
    }
}
