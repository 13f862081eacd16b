/*
 * Runs when the title field is to be edited. If a ban tip is shown, nothing else happens.
 * Otherwise it hides the cover view, focuses the title field and opens the soft keyboard.
 */
package sg.cymeza.voicechat

import androidx.core.view.isVisible
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment

internal class TitleEditFocusAction(
    private val binding: LiveVideoPrepareBinding,
    private val fragment: LiveVideoPrepareFragment
) : (Pair<*, *>) -> Unit {
    override fun invoke(event: Pair<*, *>) {
        @Suppress("UNCHECKED_CAST")
        val isBanTip = PunishDialogHelper.showBanTip(fragment.activity, event as Pair<Int, Long>?, true)
        if (!isBanTip) {
            val editTitleCoverView = binding.editTitleCoverView
            editTitleCoverView.isVisible = false
            val titleEdit = binding.editRoomInfoTitle
            titleEdit.requestFocus()
            InputMethodUtils.showSoftInput(fragment.activity, titleEdit)
        }
    }
}
