/*
 * Base fragment for PK invite pages: each time a subclass resumes, it logs and tells the
 * activity-scoped view model to select the subclass's host mode and sub-tab.
 */
package sg.dalvadex.live.pk.common.view.invite.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PkInviteEntryViewModel
import sg.cymeza.voicechat.PkSettingsTagSupplier
import sg.cymeza.voicechat.lazyNone
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.common.base.PkInviteSubTab

/**
 * 邀请主页抽象类
 */
abstract class AbstractInviteFragment(
) : Fragment() {
    abstract val focusSubTab: PkInviteSubTab

    /**
     * Scoped to the host activity, so every invite fragment in that activity shares one instance.
     */
    protected val viewModel: PkInviteEntryViewModel by activityViewModels()

    abstract val hostMode: LivePkPlayMainMode

    /**
     * Computed on first use, which is the log call in the first onResume.
     */
    private val logTag: String by lazyNone { PkSettingsTagSupplier(this).invoke() as String }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onResume() {
        super.onResume()
        LogFacade.info(logTag, "onResume: focusSubTab=$focusSubTab")
        viewModel.selectSubTab(hostMode, focusSubTab)
    }
}
