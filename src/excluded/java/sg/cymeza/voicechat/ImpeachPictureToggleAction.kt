package sg.cymeza.voicechat

import kotlin.Unit

import sg.dalvadex.live.impeach.ImpeachReportPictureDialog

class ImpeachPictureToggleAction(
    private val state: ImpeachReportPictureDialog.PictureItem,
    private val views: ImpeachReportPictureDialog.PictureAdapter,
    private val callbacks: PictureItemBinding
) : Function0<Unit> {
    override fun invoke() {
        // The state flips first so the icon and the listener both see the new selection.
        state.isSelected = !state.isSelected
        callbacks.btnSelect.setImageResource(if (state.isSelected) R.drawable.w0 else R.drawable.vz)
        views.onSelectChanged.invoke(state)
    }
}
