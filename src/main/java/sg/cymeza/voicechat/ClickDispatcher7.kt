/*
 * Dispatches a click to one of several UI actions, chosen by the type given at construction, after
 * casting target to the class that type expects. Types 0 and 4 forward the click to static confirm
 * handlers on input dialogs, and 1 toggles emoji tabs. Type 2 passes a tapped TextView's text to a
 * title callback, and 3 starts a user-settings query. Any other type finishes the web delegate's
 * activity. A type paired with the wrong target class fails with ClassCastException at click time.
 */
package sg.cymeza.voicechat

import android.widget.TextView
import sg.ixvalin.live.uidesign.dialog.input.CommonInputDialog
import sg.dalvadex.live.component.chat.ChatInputPanel
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.setting.SettingController
import sg.dalvadex.live.room.detail.RoomInputDialog

class ClickDispatcher7(
    val target: Any,
    val type: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (type) {
            0 -> {
                val dialog = target as CommonInputDialog
                CommonInputDialog.onConfirmClicked(dialog, v)
            }
            1 -> {
                val panel = target as ChatInputPanel
                ChatInputPanel.toggleEmojiTabs(panel, v)
            }
            2 -> {
                val layout = target as ExpressionTabViewLayout
                // Clicks on views that are not TextViews do nothing, and a null callback also
                // skips the update.
                if (v is TextView) {
                    val container = v
                    val controller = layout.callback
                    if (controller != null) {
                        val title = container.text
                        controller.setTitle(title)
                    }
                }
            }
            3 -> {
                val presenter = target as UserCardPresenter
                // Owners, or users in their own room, always query the user. Managers query only
                // non-owners and show options directly for an owner. Anyone else gets no action.
                if (UserCardHelper.isOwnerOrMyRoom()) {
                    val roomId = RoomHelper.getSessionState().roomId()
                    val controller = MicControllerFactory.getSettingController() as SettingController
                    controller.queryUser(roomId, presenter.uid, 0, SettingResultCallback(presenter.userActions))
                } else if (RoomHelper.getSessionState().isManager) {
                    if (UserCardHelper.isOwner(presenter.uid)) {
                        presenter.showOptions(null)
                    } else {
                        val roomId = RoomHelper.getSessionState().roomId()
                        val controller = MicControllerFactory.getSettingController() as SettingController
                        controller.queryUser(roomId, presenter.uid, 0, SettingResultCallback(presenter.userActions))
                    }
                }
            }
            4 -> {
                val dialog = target as RoomInputDialog
                RoomInputDialog.onConfirmClick(dialog, v)
            }
            else -> {
                val delegate = target as WebDialogDelegate
                delegate.activity.finish()
            }
        }
    }
}
