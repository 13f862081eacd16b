/*
 * Builds the guest-side PK entry panel by inflating a layout and binding its four required child
 * views by hand, failing fast with the resource name of the first missing one. Once the view
 * exists, it marks the prepare button ready and hands it a click listener built from this
 * fragment. It then wires the edit panel to view models shared with the host activity and observes
 * PK state through a rule updater. Only after that does it ask the PK view model to load its
 * initial state. The binding must be assigned in onCreateView before onViewCreated reads it.
 */
package sg.dalvadex.live.pk.guest.view.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels

import sg.cymeza.voicechat.CountdownViewModel
import sg.cymeza.voicechat.GuestPkEntryClickListener
import sg.cymeza.voicechat.GuestPkPanelBinding
import sg.cymeza.voicechat.GuestPkRuleUpdater
import sg.cymeza.voicechat.PkExternalViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewBindingHelper
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.common.base.PkInviteSubTab
import sg.dalvadex.live.pk.common.view.invite.fragment.AbstractInviteFragment
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel
import sg.dalvadex.live.pk.guest.view.widget.GuestPreparePKButton

/**
 * PK 入口 Fragment - Guest Side
 */
class GuestPkEntryFragment : AbstractInviteFragment() {

    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * its state.
     */
    internal val pkViewModel: GuestPkViewModel by activityViewModels()

    private val settingsViewModel: CountdownViewModel by activityViewModels()

    internal val inviteViewModel: PkExternalViewModel by activityViewModels()

    /**
     * Assigned only when all four child views are found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: GuestPkPanelBinding

    override val hostMode: LivePkPlayMainMode
        get() = LivePkPlayMainMode.GUEST

    override val focusSubTab: PkInviteSubTab
        get() = PkInviteSubTab.FRIEND

    override fun onCreateView(inflater: LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.guest_pk_panel_layout, container, false)
        val pkPanelView = ViewBindingHelper.findChildViewById(R.id.pkPanelView, view) as GuestPkEditPanelView?
        val preparePkContainer = ViewBindingHelper.findChildViewById(R.id.preparePkContainer, view) as FrameLayout?
        val preparePkButton = ViewBindingHelper.findChildViewById(R.id.preparePkButton, view) as GuestPreparePKButton?
        val bottomNotice = ViewBindingHelper.findChildViewById(R.id.bottomNotice, view) as TextView?
        if (pkPanelView != null && preparePkContainer != null && preparePkButton != null && bottomNotice != null) {
            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            binding = GuestPkPanelBinding(view as androidx.constraintlayout.widget.ConstraintLayout, pkPanelView, preparePkContainer, preparePkButton, bottomNotice)
            return binding.root
        }
        // 报告第一个缺失的子视图
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(when {
            pkPanelView == null -> R.id.pkPanelView
            preparePkContainer == null -> R.id.preparePkContainer
            preparePkButton == null -> R.id.preparePkButton
            else -> R.id.bottomNotice
        })}")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置准备PK按钮
        binding.preparePkButton.apply {
            // The button starts in the ready state.
            isReady = true
            setOnPrepareClickListener(GuestPkEntryClickListener(this@GuestPkEntryFragment))
        }

        // 设置PK面板
        binding.pkPanel.setup(viewLifecycleOwner, pkViewModel, settingsViewModel)

        // 观察状态变化
        pkViewModel.stateHolder.observe(viewLifecycleOwner, GuestPkRuleUpdater(this))

        // Runs last, after the click listener, panel wiring and state observer are set up.
        pkViewModel.loadInitialState()
    }

    companion object {
        @JvmStatic
        fun newInstance(): GuestPkEntryFragment = GuestPkEntryFragment()
    }
}
