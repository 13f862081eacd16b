/*
 * One click listener shared by three kinds of target, where type decides what target is and what a
 * click does. Type 0 toggles the show-chat-panel-in-clear-mode setting and updates an icon, type 1
 * dismisses a user card dialog, and any other value sends a web activity back.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.component.usercard.UserCardDialog;
import sg.dalvadex.live.web.WebProcessActivity;

public final class SwitchClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public SwitchClickListener(Object object, int type) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                IdLabelController controller = (IdLabelController) obj;
                // The lite-chat-panel switch flips whether the chat panel shows in clear mode.
                boolean showChatPanel = !SettingsStore.INSTANCE.getDisplayChatPanelAtClearMode();
                SettingsStore.INSTANCE.setDisplayChatPanelAtClearMode(showChatPanel);
                // The icon's selected state mirrors the new setting value; if there is no icon,
                // only the setting changes.
                if (controller.getLeftIcon() != null) {
                    controller.getLeftIcon().setSelected(showChatPanel);
                }
                return;
            case 1:
                UserCardDialog userCardDialog = (UserCardDialog) obj;
                int i2 = UserCardDialog.DEFAULT_STATE;
                userCardDialog.dismiss();
                return;
            // Any type other than 0 or 1 lands here, so target must be a WebProcessActivity or the
            // cast throws.
            default:
                WebProcessActivity webProcessActivity = (WebProcessActivity) obj;
                String pageKey = WebProcessActivity.currentPageKey;
                webProcessActivity.handleBack2(false);
                return;
        }
    }
}
