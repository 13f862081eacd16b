/*
 * Flips a picture's selected flag, swaps the select button's image to match the new state, then
 * passes the item to the adapter's click callback.
 */
package sg.cymeza.voicechat

import kotlin.Unit

import sg.dalvadex.live.impeach.ImpeachReportPictureDialog

class ImpeachPictureToggleAction(
    private val state: ImpeachReportPictureDialog.PictureItem,
    private val views: ImpeachReportPictureDialog.PictureAdapter,
    private val callbacks: ImpeachReportPictureItemBinding
) : Function0<Unit> {
    override fun invoke() {
        state.selected = !state.selected
        callbacks.btnSelect.setImageResource(if (state.selected) R.drawable.w0 else R.drawable.vz)
        views.itemClick.invoke(state)
    }
}
