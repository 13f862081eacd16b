/*
 * A GuestPkListView whose only change is that it reports selection as disabled, unlike the play
 * area view.
 */
package sg.dalvadex.live.pk.guest.view.settings

import android.content.Context
import android.util.AttributeSet
import sg.cymeza.voicechat.GuestPkListView

class GuestPkEditViewAreaView(
    context: Context,
    attrs: AttributeSet?,
) : GuestPkListView(context, attrs, 0) {
    override val isSelectionEnabled: Boolean
        get() = false
}
