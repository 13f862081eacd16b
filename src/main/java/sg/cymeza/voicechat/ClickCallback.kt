package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper
import sg.dalvadex.live.personal.primary.components.PersonalFunctionComponent

/**
 * Click listener picked by [kind]; 1 is the personal page's special-package entry, which opens the
 * recharge bundle page over the page's activity.
 */
class ClickCallback(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val component = target as PersonalFunctionComponent
                val activity = component.getActivity() ?: return
                RechargeBundleHelper.showRechargeBundleDialog(
                    activity.supportFragmentManager,
                    if (RechargeBundleHelper.isFirstEntry()) "1" else "2"
                )
            }
            else -> LogFacade.info("ClickCallback", "kind=$kind")
        }
    }
}
