/*
 * Shows the room's admins in a bottom dialog, with an empty state when there are none. The
 * lateinit binding is set in insertWholeViewInstead and is read by init and every UI helper, so
 * the layout must be inflated before any of them run. In init, the dialog registers on the
 * component bus, builds the adapter and loads admins through AdminDataHelper, reloading whenever
 * "multi_delete_admin" is posted. Deleting an admin first removes the row locally, then drops the
 * uid from UserInfoRegistry, whose size drives the count title, and sends the change through
 * SettingController. The dialog closes itself when the live-end view shows and unregisters from
 * the bus in onDestroy.
 */
package sg.dalvadex.live.component.liveassist

import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AdminDataHelper
import sg.cymeza.voicechat.BarcodeUtils
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.SparseEventHandler
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ResultCallback
import sg.cymeza.voicechat.ResultListener2
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.MultiDeleteAdminCallback
import sg.cymeza.voicechat.RoomPanelViews
import sg.cymeza.voicechat.SelectableUserInfo
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UserInfoRegistry
import sg.cymeza.voicechat.UserListAdapter2
import sg.cymeza.voicechat.UserSession
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.setting.SettingController

class LiveAdminDialog : CommonBaseBottomDialog(), SparseEventHandler<ComponentBusEvent> {

    // ── Fields ────────────────────────────────────────────────────────────────

    private lateinit var binding: RoomPanelViews
    private var adapter: UserListAdapter2?  = null
    /**
     * Holds the helper from the most recent initData call; each reload replaces it.
     */
    private var dataHelper: AdminDataHelper? = null
    /**
     * A value of 0 or less makes onStart fall back to BarcodeUtils.getDialogHeight.
     */
    var recommendHeight: Int = 0

    // ── Init ─────────────────────────────────────────────────────────────────

    override fun init() {
        // Registration lets onEvent receive the live-end event; onDestroy undoes it.
        componentHelp?.getComponentBus()?.register(this)

        adapter = UserListAdapter2().also { adp ->
            adp.isDeleteVisible = RoomHelper.getSessionState().isMyRoom
            adp.listener = object : ResultCallback {
                // The adapter's success callback leads to deletion (the nickname is unused), and
                // its failure callback opens the user card.
                override fun onSuccess(data: SelectableUserInfo, nickname: String) {
                    showDeleteDialog(data)
                }
                override fun onFailure(data: SelectableUserInfo) {
                    showUserCardDialog(data)
                }
            }
        }

        binding.button.setOnClickListener { dismissAllowingStateLoss() }
        binding.list.adapter = adapter
        initData()

        // The observer is tied to viewLifecycleOwner, so it stops with the view. Every post
        // triggers a full reload.
        LiveEventBus.get("multi_delete_admin").observe(viewLifecycleOwner) { initData() }
    }

    private fun initData() {
        // onData keeps only SelectableUserInfo entries: [info, null, "x"] becomes [info]. A null
        // list passes null on, which shows the empty state.
        AdminDataHelper().also { dataHelper = it }.queryAdmins(object : ResultListener2 {
            override fun onData(data: ArrayList<Any?>?) {
                YYLog.info(TAG, "initData onSuccess data: $data")
                updateAdminData(data?.filterIsInstance<SelectableUserInfo>()?.toMutableList())
            }
            override fun onEnd() {
                YYLog.error(TAG, "initData onFail")
            }
        })
        // Only the owner's room sets the count callback and pulls the admin maximum for this room
        // and user.
        if (RoomHelper.getSessionState().isMyRoom) {
            dataHelper?.let { helper ->
                helper.onCountChanged = { refreshAdminCount() }
                helper.livePanel.pullAdminMax(RoomHelper.getSessionState().roomId(), UserSession.myUid())
            }
        }
    }

    // ── Layout / Lifecycle ────────────────────────────────────────────────────

    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        // The view is not attached here; the root is returned for the base dialog to use.
        val root = inflater.inflate(R.layout.cr, container, false)
        binding = bindContent(root)
        return root
    }

    override fun onStart() {
        // For example, a recommendHeight of 0 uses the computed height, while 600 uses 600.
        val height = recommendHeight.takeIf { it > 0 } ?: BarcodeUtils.getDialogHeight(activity)
        val root = binding.root
        // post delays the resize to a later pass of the main thread's queue, after the current
        // work.
        root.post { ViewUtils2.setViewHeight(height, root) }
        super.onStart()
        view?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }

    fun setHeight(recommendHeight: Int) {
        this.recommendHeight = recommendHeight
    }

    // ── UI helpers ────────────────────────────────────────────────────────────

    private fun refreshAdminCount() {
        val count = UserInfoRegistry.getInstance().users.size
        // A count of zero hides the title instead of showing a zero.
        if (count <= 0) {
            binding.titleView.visibility = View.GONE
            return
        }
        binding.titleView.visibility = View.VISIBLE
        binding.titleView.text = NewResourceUtils.getString(R.string.ps, UserInfoRegistry.getInstance().users.size)
    }

    private fun updateAdminData(data: MutableList<SelectableUserInfo>?) {
        // A null or empty list shows the subtitle and divider and hides the list; any other list
        // does the reverse.
        val isEmpty = data.isNullOrEmpty()
        binding.subtitleView.visibility  = if (isEmpty) View.VISIBLE else View.GONE
        binding.divider.visibility  = if (isEmpty) View.VISIBLE else View.GONE
        binding.list.visibility              = if (!isEmpty) View.VISIBLE else View.GONE
        adapter?.let { adp ->
            adp.items = data ?: mutableListOf()
            adp.notifyDataSetChanged()
        }
    }

    private fun showUserCardDialog(data: SelectableUserInfo) {
        // Without userInfo, nothing happens and this dialog stays open.
        data.userInfo?.let { userInfo ->
            val struct = UserCardStruct(userInfo.getUid(), null, false, null, true, true, false, true, null, true)
            val dialog = UserCardDialog()
            dialog.setCardArguments("6", struct)
            // Without a fragment manager the card cannot be shown; this dialog still closes.
            fragmentManager?.let { dialog.show(it) }
            dismiss()
        }
    }

    private fun showDeleteDialog(data: SelectableUserInfo) {
        // A missing uid is reported as an empty string.
        val uid = data.userInfo?.getUid()?.toString() ?: ""
        RoomDetailReporter.report("2", "0", "7", "7421", "", uid)
        // The report is always sent, but deletion and the count refresh run only while attached to
        // an activity.
        if (activity != null) {
            deleteAdmin(data)
            refreshAdminCount()
        }
    }

    private fun deleteAdmin(data: SelectableUserInfo) {
        YYLog.info(TAG, "deleteAdmin data = $data")
        // Removing the row locally first updates the list at once, before the server request.
        adapter?.items?.remove(data)
        updateAdminData(adapter?.items)
        // If NewResourceUtils throws, the same string is read through ResourceUtils.
        val hint = try {
            NewResourceUtils.getString(R.string.ag)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.ag)
        }
        ToastUtils.showToast(0, hint)
        // Without userInfo, deletion stops after the local removal and the toast.
        val userInfo = data.userInfo ?: return
        // The registry removal and the server request need a helper, which exists once initData
        // has run.
        if (dataHelper != null) {
            // Removing by uid here lets the refreshAdminCount call that follows in
            // showDeleteDialog show the lower count.
            UserInfoRegistry.getInstance().users.remove(userInfo.getUid())
            (RoomAccessor.getSettingController() as SettingController).manageRoomUser(
                RoomHelper.getSessionState().roomId(),
                userInfo.getUid(),
                2,
                false,
                // Success posts "multi_delete_admin", which reloads the list above.
                MultiDeleteAdminCallback.instance
            )
        }
    }

    // ── Events ────────────────────────────────────────────────────────────────

    override fun getEvents(): Array<ComponentBusEvent> =
        arrayOf(ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW)

    override fun onEvent(event: ComponentBusEvent, array: SparseArray<Any>?) {
        // The dialog dismisses only while it is shown, so an event that arrives after closing does
        // nothing.
        if (event === ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW && isShow) dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the register call in init.
        componentHelp?.getComponentBus()?.unregister(this)
    }

    companion object {
        const val TAG = "LiveAdminDialog"

        /** Inflates the dialog's content (layout cr) with the dialog's inflater and binds its views. */
        @JvmStatic
        fun createContentBinding(dialog: LiveAdminDialog): RoomPanelViews =
            bindContent(dialog.layoutInflater.inflate(R.layout.cr, null, false))

        // Layout cr: close button, admin count, admin list and the empty-state image and text.
        private fun bindContent(root: View): RoomPanelViews = RoomPanelViews(
            root as ConstraintLayout,
            root.findViewById(R.id.admin_panel_close),
            root.findViewById(R.id.admin_panel_list),
            root.findViewById(R.id.admin_panel_count),
            root.findViewById(R.id.admin_panel_empty_text),
            root.findViewById(R.id.admin_panel_empty_image)
        )
    }
}
