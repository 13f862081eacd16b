/*
 * Handles clicks for two kinds of target chosen by kind. A nonzero kind treats the target as a
 * ReconnectLinkdItem and either reconnects Linkd at once or opens a dialog of reconnect delays.
 * Kind 0 passes the click to LiveAdminDialog's close handler.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.cymeza.voicechat.core.base.DialogBuilder
import sg.dalvadex.live.component.liveassist.LiveAdminDialog

class ClickHandler7(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind != 0) {
            val item = target as ReconnectLinkdItem
            // The reconnect happens directly only when a reconnect was pending and Linkd is down.
            // The flag is cleared before registering, so a second click falls through to the
            // dialog instead of registering another callback.
            if (ReconnectLinkdItem.reconnectPending && !LinkdClient.isLinkdConnected()) {
                LogFacade.info("ReconnectLinkdItem", "connectLinkd() called")
                ReconnectLinkdItem.reconnectPending = false
                LinkdClient.register((ReconnectCallback()))
            } else {
                val delays = arrayOf("5s", "10s", "30s", "Forever")
                val config = item.config
                val builder = DialogBuilder(config.activityWrapper.activity, "ReconnectLinkdItem")
                builder.setTitle("Reconnect Linkd after ...")
                // Uses ResourceUtils only if NewResourceUtils throws.
                val cancelText = try {
                    NewResourceUtils.getString(R.string.cr)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.cr)
                }
                builder.setItems(arrayOf(cancelText))
                builder.setItems(arrayOf(*delays))
                // GiftInputListener, built for this item, receives taps on the dialog's items.
                val listener = GiftInputListener(item)
                builder.onSingleChoice = null
                builder.onItemClick = listener
                val dialog = builder.build()
                dialog.show(config.activityWrapper.activity.obtainFragmentManager())
            }
            // Both reconnect branches end here, so the admin-dialog call below runs only when kind
            // is 0.
            DebugItem.refresh()
            return
        }
        // The target must be a LiveAdminDialog here; any other type throws ClassCastException.
        LiveAdminDialog.onCloseClicked(target as LiveAdminDialog, view)
    }
}
