package sg.cymeza.voicechat

import android.os.Bundle
import sg.dalvadex.live.component.roompanel.component.LiveNotifyPanelController
import sg.dalvadex.live.component.roompanel.enumcase.LivePanelEnum
import sg.dalvadex.live.home.tabroom.multi.country.CountrySelectDialog

/** Runs one of several deferred actions on [target], chosen by [kind]. */
class DispatchRunnable10(val target: Any, val kind: Int) : Runnable {
    /**
     * kind picks the branch, and target must be the type that branch casts to, or run throws
     * ClassCastException.
     */
    override fun run() {
        val target = this.target
        when (this.kind) {
            4 -> {
                val controller = target as LiveNotifyPanelController
                // Bundles queued for later display; each pass shows every queued bundle in order.
                val bundles: ArrayList<Bundle> = controller.delayedNotifyBundles
                if (!FirebaseReporter.isEmptyCollection(bundles)) {
                    LogFacade.info(
                        "LiveNotifyPanelController",
                        "notifyDelayRunnable data.size = " + bundles.size
                    )
                    val panel = LivePanelEnum.CommonNotifyPanel
                    for (bundle in bundles) {
                        val manager = controller.notifyPanelManager
                        // The manager is read again for each bundle, and a bundle is dropped when
                        // it is null.
                        if (manager != null) {
                            manager.showPanel(panel, bundle)
                        }
                    }
                    // Cleared even when no manager was available, so queued bundles are shown at
                    // most once.
                    bundles.clear()
                }
            }

            5 -> {
                val dialog: CountrySelectDialog = (target as CountryDialogHolder).dialog
                // The stub is inflated only on first use; later runs reuse the same emptyView.
                if (dialog.emptyView == null) {
                    dialog.emptyView = dialog.emptyStub.inflate()
                }
                dialog.emptyView!!.setVisibility(0)
                // 4 is INVISIBLE, so the list and confirm view keep their layout space while the
                // empty view (0, VISIBLE) shows.
                dialog.recyclerView.setVisibility(4)
                dialog.confirmView.setVisibility(4)
            }

            else -> {}
        }
    }
}
