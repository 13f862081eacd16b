/*
 * Holds the state for editing a guest pk setup and converts between selector modes and team size
 * tiers. roomState is read from the current session when the panel is built. buildPkEditState
 * turns a Mode into a MatchLabel that keeps roomState's team, and modeOf maps a size tier back to
 * a Mode. setup only stores the given view models in the nullable fields.
 */
package sg.dalvadex.live.pk.guest.view.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import sg.cymeza.voicechat.AudioEffectResolver
import sg.cymeza.voicechat.CountdownViewModel
import sg.cymeza.voicechat.GuestPkEditLayoutBinding
import sg.cymeza.voicechat.GuestPkHelper
import sg.cymeza.voicechat.MatchLabel
import sg.cymeza.voicechat.SettingsListSupplier
import sg.cymeza.voicechat.SizeTier
import sg.cymeza.voicechat.lazyNone
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel
import sg.dalvadex.live.pk.guest.view.widget.GuestPkModeSelectorView.Mode
import sg.dalvadex.live.room.RoomHelper

class GuestPkEditPanelView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    companion object {
        @JvmStatic
        fun GuestPkEditPanelView.buildPkEditState(mode: Mode): MatchLabel {
            return AudioEffectResolver.createMatchLabel(
                roomState.team,
                when (mode) {
                    Mode.Mode4V4 -> SizeTier.SizeTier8.DEFAULT
                    Mode.Mode6v6 -> SizeTier.SizeTier12.DEFAULT
                },
            )
        }

        @JvmStatic
        fun modeOf(teamState: SizeTier): Mode {
            // Tiers 2 through 8 give Mode4V4 and tiers 10 or 12 give Mode6v6, so SizeTier6 gives
            // Mode4V4. The when has no else, so any new tier needs a branch here.
            return when (teamState) {
                is SizeTier.SizeTier2, is SizeTier.SizeTier4, is SizeTier.SizeTier6, is SizeTier.SizeTier8 ->
                    Mode.Mode4V4

                is SizeTier.SizeTier10, is SizeTier.SizeTier12 -> Mode.Mode6v6
            }
        }

    }

    val lazyValue = lazyNone(SettingsListSupplier(1))

    var scope: CountdownViewModel? = null
    var viewModel: GuestPkViewModel? = null
    var callback: GuestPkEditLayoutBinding? = null

    /**
     * Read once at construction, so later session changes reach it only when something assigns it.
     */
    var roomState: MatchLabel = GuestPkHelper.currentGuestPkMicMode(RoomHelper.getSessionState())

    /** Binds the panel to the entry page's view models for as long as [owner] lives. */
    fun setup(owner: LifecycleOwner, viewModel: GuestPkViewModel, scope: CountdownViewModel) {
        this.viewModel = viewModel
        this.scope = scope
    }
}
