/*
 * Refreshes the edit panel's punishment label when the punishment selection changes, and leaves
 * the view untouched for every other event.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.models.GuestPkViewModel
import sg.dalvadex.live.pk.guest.view.settings.GuestPkEditPanelView

private suspend fun punishmentUpdate(view: GuestPkEditPanelView, event: GuestPkViewModel.SimpleEvent) {
    if (event == GuestPkViewModel.SimpleEvent.SELECT_PUNISHMENT_CHANGE) {
        // 读取当前选中的处罚模式，并显示其文本
        val punishmentMode = GuestPkConfig.selectPunishmentMode.value
        // The stored mode is parsed before the text lookup, so the label follows the parsed state.
        val parsedMode = GuestPkHelper.parseGuestPkState(punishmentMode)
        
        // 获取处罚描述文本
        val punishmentText = GuestPkHelper.getPkStatusText(parsedMode)

        view.rootBinding.punishmentItem.tvPunishment.text = punishmentText
    }
}
