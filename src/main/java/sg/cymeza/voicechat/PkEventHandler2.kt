package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import sg.dalvadex.live.pk.common.view.invite.PkInviteEntryDialog
import sg.dalvadex.live.pk.common.view.pk.LivePkComponent

/** Opens the PK console (the PK invite entry dialog) when PkExternalViewModel posts a start event. */
class PkEventHandler2(private val component: LivePkComponent) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        val activity = component.view.getActivity() as? FragmentActivity ?: return
        LogFacade.info("CommonPK_LivePkComponent", "open pk console")
        PkInviteEntryDialog().show(activity.supportFragmentManager)
    }
}
