package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.ImpeachReasonData
import sg.dalvadex.live.impeach.ImpeachReportSecondDialog

/**
 * Submit of the sub-reason list: the chosen row is matched back to its sub-reason by name and
 * handed, with the attached photos' urls, to the dialog's submit listener; the dialog then closes.
 */
class ReasonSubmitCallback(
    private val photos: List<AlbumItem>?,
    private val reasonData: ImpeachReasonData,
    private val dialog: ImpeachReportSecondDialog
) : (List<TextHolder>) -> Unit {
    override fun invoke(selected: List<TextHolder>) {
        val chosenName = selected.firstOrNull()?.text
        // With no row chosen, or a row that matches no sub-reason, the parent reason is submitted.
        val reason = reasonData.subReasons.firstOrNull { (it.name ?: "") == chosenName } ?: reasonData
        val urls = photos?.mapNotNull { it.url?.takeIf { url -> url.isNotEmpty() } }?.toMutableList()
        dialog.profileListener?.onReasonSubmit(reason, urls)
        dialog.dismissAllowingStateLoss()
    }
}
