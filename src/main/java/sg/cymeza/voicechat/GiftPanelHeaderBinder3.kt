/*
 * Adds mic reloading to the base gift panel header binding. Each panelUpdate emission is observed
 * with the header's activity as lifecycle owner. It reloads mics on that activity's
 * MicSelectionController.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import sg.dalvadex.live.gift.newpanel.GiftMorePanelHeaderView
import sg.dalvadex.live.gift.newpanel.toptips.GiftPanelMultiMicView

class GiftPanelHeaderBinder3(panelComponent: ViewRefreshListener) :
    GiftPanelHeaderBinder.HeaderBinder(panelComponent) {

    /**
     * Not set inside this class and starts as null.
     */
    var multiMicView: GiftPanelMultiMicView? = null

    override fun bindHeader(headerView: GiftMorePanelHeaderView) {
        super.bindHeader(headerView)
        // Without an activity there is no lifecycle owner or ViewModel scope, so only the base
        // binding runs.
        val activity = ViewUtils2.findActivity(headerView.context) ?: return
        // A null tab state or panelUpdate skips observing.
        panelComponent.getTabState()?.panelUpdate?.observe(
            activity, Observer {
                // Ignores the emitted value and does nothing until multiMicView is assigned; the
                // mic view reads the activity's shared MicSelectionController.
                if (multiMicView != null) {
                    // ViewModelProvider returns one instance per activity, so repeated updates
                    // reload the same controller.
                    ViewModelProvider(activity).get(MicSelectionController::class.java).loadMics()
                }
            }
        )
    }
}
