/*
 * Shows a bottom-sheet panel for the room host that hosts either an audience list or a guest list,
 * chosen by the page type passed to show. The companion's show either reuses the panel already
 * registered under TAG or builds a new one, storing the page type and entry source in its
 * arguments. insertWholeViewInstead inflates the layout and must run before init, which reads the
 * binding it fills in. init then sizes the panel, wires the buttons, embeds the chosen list
 * fragment, and for the guest tab asks the shared MMemberListViewModel to reload through several
 * triggers.
 */
package sg.dalvadex.live.micconnect.multiV2.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.yy.iheima.CompatBaseFragment

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.MultiV2AnchorPanelBinding
import sg.cymeza.voicechat.EventData2
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MemberListViewModel
import sg.cymeza.voicechat.ModeSwitchEvent
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RtlChecker
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ViewExtensions
import sg.cymeza.voicechat.ViewFinder
import sg.dalvadex.live.component.audience.fragment.AudienceListFragment
import sg.dalvadex.live.micconnect.multiV2.GuestListFragment
import sg.dalvadex.live.micconnect.multiV2.PanelModelTabFragment
import sg.dalvadex.live.pkd.ShapeView
import sg.dalvadex.live.room.RoomHelper

class MultiV2AnchorPanelDialog : CommonBaseBottomDialog() {

    companion object {
        const val TAG = "MultiV2AnchorPanelDialog"

        /** The settings button's action, as ActionClickListener (kind 1) calls it. */
        @JvmStatic
        fun onSettingsClick(dialog: MultiV2AnchorPanelDialog, view: View?) = dialog.showSettingsPanel()
        const val PAGE_TYPE_KEY = "keyPageType"
        const val ENTER_FROM_KEY = "keyEnterFrom"
        const val TAB_AUDIENCE = 0
        const val TAB_GUEST = 1

        /** The close button: dismisses the panel. */
        @JvmStatic
        fun onCloseClick(dialog: MultiV2AnchorPanelDialog, v: View?) {
            dialog.dismissAllowingStateLoss()
        }

        @JvmStatic
        fun show(
            activity: FragmentActivity,
            pageType: Int,
            enterFrom: String
        ): MultiV2AnchorPanelDialog {
            // A panel already in the fragment manager under TAG is shown again with its original
            // arguments, so the pageType and enterFrom given here only take effect when no such
            // panel exists.
            val dialog = activity.supportFragmentManager.findFragmentByTag(TAG) as? MultiV2AnchorPanelDialog
                ?: MultiV2AnchorPanelDialog().apply {
                    arguments = Bundle().apply {
                        putInt(PAGE_TYPE_KEY, pageType)
                        putString(ENTER_FROM_KEY, enterFrom)
                    }
                }
            dialog.show(activity.supportFragmentManager, TAG)
            return dialog
        }
    }

    private lateinit var binding: MultiV2AnchorPanelBinding
    private var guestListViewModel: MemberListViewModel? = null
    private var currentPageType = 0

    override fun supportAdaptFoldDevice(): Boolean = true

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        // Each required child is then looked up in a fixed order, and missingId is set before each
        // lookup so the exception can name the first view that is absent.
        val root = inflater.inflate(R.layout.d1, container, false)
        // Tracks which required child is being looked up, for the error message
        var missingId = R.id.btnClose
        val btnClose = ViewFinder.findChildViewById<ImageButton>(R.id.btnClose, root)
        if (btnClose != null) {
            missingId = R.id.btnSetting
            val btnSetting = ViewFinder.findChildViewById<ImageButton>(R.id.btnSetting, root)
            if (btnSetting != null) {
                missingId = R.id.multiPanelV2Container
                if (ViewFinder.findChildViewById<FrameLayout>(R.id.multiPanelV2Container, root) != null) {
                    missingId = R.id.tvTitle
                    val tvTitle = ViewFinder.findChildViewById<TextView>(R.id.tvTitle, root)
                    if (tvTitle != null) {
                        missingId = R.id.viewBar
                        if (ViewFinder.findChildViewById<ShapeView>(R.id.viewBar, root) != null) {
                            // Only close, settings and title are kept in the binding; the
                            // container and bar are checked for presence but not stored. The
                            // layout's root must be a ConstraintLayout for this cast to succeed.
                            val layout = root as ConstraintLayout
                            binding = MultiV2AnchorPanelBinding(layout, btnClose, btnSetting, tvTitle)
                            return layout
                        }
                    }
                }
            }
        }
        // The resource name makes the error message readable, giving a name such as the package's
        // id path rather than a bare integer.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun init() {
        // Returns before binding is touched when the activity is gone or no view was built.
        if (RtlChecker.isFinishedOrDestroyed(activity) || wholeview == null) {
            dismissAllowingStateLoss()
            return
        }
        val dialogBinding = binding
        // The panel takes three quarters of the screen height, for example 2400 px tall gives 1800
        // px.
        val panelHeight = (ResourceUtils.getDisplayMetrics().heightPixels * 0.75f).toInt()
        with(ViewExtensions) { dialogBinding.getRoot().setSize(null, panelHeight) }
        guestListViewModel = ViewModelProvider(this).get(MemberListViewModel::class.java)
        // Bundle.getInt returns 0 for an absent key, so TAB_GUEST is the fallback only when
        // arguments is null; a bundle lacking the key opens the audience tab.
        val pageType = arguments?.getInt(PAGE_TYPE_KEY) ?: TAB_GUEST
        val enterFrom = arguments?.getString(ENTER_FROM_KEY).orEmpty()
        currentPageType = pageType
        dialogBinding.btnClose.setOnClickListener { onCloseClick(this, it) }
        // Owners and managers get the settings panel, everyone else a toast; in both cases this
        // panel then closes.
        dialogBinding.btnSetting.setOnClickListener { v ->
            if (RoomHelper.getSessionState().isMyRoom() || RoomHelper.getSessionState().isManager()) {
                showSettingsPanel()
            } else {
                // Text is fetched from NewResourceUtils first, falling back to ResourceUtils if
                // that throws any exception.
                val toastMsg = try {
                    NewResourceUtils.getString(R.string.afx)
                } catch (_: Exception) {
                    ResourceUtils.getString(R.string.afx)
                }
                ToastUtils.showToast(0, toastMsg)
            }
            dismissAllowingStateLoss()
        }
        val titles = arrayOf(
            try {
                NewResourceUtils.getString(R.string.k4)
            } catch (_: Exception) {
                ResourceUtils.getString(R.string.k4)
            },
            try {
                NewResourceUtils.getString(R.string.a53)
            } catch (_: Exception) {
                ResourceUtils.getString(R.string.a53)
            }
        )
        // The page type is used as an index here: 0 picks the k4 string, 1 picks a53.
        val titleStr = titles[pageType]
        dialogBinding.tvTitle.text = titleStr
        val fragment: CompatBaseFragment<*> = when (pageType) {
            TAB_AUDIENCE -> AudienceListFragment().apply {
                arguments = Bundle().apply { putBoolean("is_multi_owner", true) }
            }
            TAB_GUEST -> GuestListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("lazy_load", true)
                    putString(ENTER_FROM_KEY, enterFrom)
                }
                // Gives the guest list a reference back to this panel.
                anchorPanelDialog = this@MultiV2AnchorPanelDialog
            }
            else -> GuestListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("lazy_load", true)
                    putString(ENTER_FROM_KEY, enterFrom)
                }
                anchorPanelDialog = this@MultiV2AnchorPanelDialog
            }
        }
        // The list goes into this dialog's child fragment manager, so it is removed along with the
        // panel.
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.multiPanelV2Container, fragment, null)
        transaction.commit()
        if (pageType == TAB_GUEST) {
            // Each notification on this bus key reloads the guest list, and the observer is bound
            // to this dialog's lifecycle.
            LiveEventBus.get("multi_guest_mic_notify")
                .observe(this, Observer<Any?> { guestListViewModel?.refresh() })
            val showSetting = RoomHelper.getSessionState().isMyRoom() || RoomHelper.getSessionState().isManager()
            // Visibility is set only on the guest tab; on the audience tab the button keeps
            // whatever the layout declares.
            dialogBinding.btnSetting.visibility = if (showSetting) View.VISIBLE else View.GONE
        }
        pullRequest()
        tabDataReport(currentPageType)
    }

    private fun pullRequest() {
        // Only the guest tab loads data from here; the audience fragment is left to load on its
        // own.
        when (currentPageType) {
            TAB_GUEST -> guestListViewModel?.refresh()
            else -> {}
        }
    }

    private fun tabDataReport(pageType: Int) {
    }

    /**
     * Uses the activity's fragment manager rather than childFragmentManager, so the settings panel
     * is not a child of this dialog and remains when this panel is dismissed right after the
     * settings click. With no attached activity nothing happens.
     */
    private fun showSettingsPanel() {
        val fm = activity ?: return
        val existing = fm.supportFragmentManager.findFragmentByTag("PanelModelTabFragment")
        // A settings panel already registered under the tag is shown again instead of a second one
        // being created.
        if (existing is PanelModelTabFragment) {
            existing.show(fm.supportFragmentManager, "PanelModelTabFragment")
        } else {
            val settingsFragment = PanelModelTabFragment()
            val enterFrom = arguments?.getString(ENTER_FROM_KEY).orEmpty()
            settingsFragment.arguments = Bundle().apply {
                putString(ENTER_FROM_KEY, enterFrom)
            }
            settingsFragment.show(fm.supportFragmentManager, "PanelModelTabFragment")
            settingsFragment.setUserVisibleHint(true)
        }
    }

    /** The guest-list refresh event: reloads the guest list. */
    fun onGuestListEvent(event: EventData2?): Any? {
        LogFacade.info(TAG, "onGuestListEvent $event")
        guestListViewModel?.refresh()
        return Unit
    }

    /**
     * Does nothing while the panel is not attached, and refreshes only when the guest tab is
     * showing.
     */
    fun notifyPanelMicList() {
        if (!isAdded) return
        LogFacade.warn("MultiRoomV2Tag", "notifyPanelMicList-call")
        when (currentPageType) {
            TAB_GUEST -> guestListViewModel?.refresh()
            else -> {}
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // Saves the current guest list into the static cache; this stores null when init left
        // early without creating the view model or when no list has loaded yet.
        MemberListViewModel.cachedList = guestListViewModel?.guests?.value
    }
}
