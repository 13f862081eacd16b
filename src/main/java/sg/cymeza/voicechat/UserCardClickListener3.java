/*
 * Click listener shared by two kinds of target, chosen by kind. A nonzero kind confirms a
 * WeightDialog, while kind 0 opens the personal page of the user shown by a
 * UserCardAvatarComponent. The target must match its kind, or the cast throws ClassCastException.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.widget.picker.dialog.WeightDialog;

public final class UserCardClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public UserCardClickListener3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 0) {
            ((WeightDialog) this.target).onConfirm();
            return;
        }
        UserCardAvatarComponent userCardAvatarComponent = (UserCardAvatarComponent) this.target;
        int i = userCardAvatarComponent.getUserId();
        // A uid of 0 skips the page and only logs; in seat mode 60 a count is reported for the
        // room owner before the launch.
        if (i != 0) {
            if (SeatConfig.getInstance().mode == 60) {
                ImChatModule.reportCount(RoomHelper.getSessionState().ownerUid(), 3);
            }
            PersonalPageLauncher reportTask = new PersonalPageLauncher(5);
            reportTask.uid = i;
            // User info is attached only when present; otherwise the launcher gets just the uid.
            if (userCardAvatarComponent.getUserInfo() != null) {
                reportTask.userInfo = userCardAvatarComponent.getUserInfo();
            }
            reportTask.start(userCardAvatarComponent.getActivity());
            return;
        }
        LogFacade.info("UserCardAvatarComponent", "try jump to personal but uid is 0");
    }
}
