/*
 * Static helpers that check whether a uid owns the current room session and dismiss user-card
 * dialogs by their fragment tag.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.FragmentManager;

import sg.dalvadex.live.room.RoomHelper;

public final class UserCardHelper {
    private static final String USER_CARD_DIALOG_TAG = "user_card_dialog_tag";

    public static boolean isOwner(int uid) {
        return RoomHelper.getSessionState().ownerUid() == uid;
    }

    public static boolean isOwnerOrMyRoom() {
        // True when the session marks the room as mine or the current user owns it; the uid lookup
        // runs only when the first check is false.
        return RoomHelper.getSessionState().isMyRoom() || isOwner(UserInfoHelper.INSTANCE.getMyUid());
    }

    public static void showUserCardDialog(FragmentManager fragmentManager) {
        // Dismisses dialogs under the user-card tag through DialogFragmentUtils; no dialog is
        // created here.
        DialogFragmentUtils.dismissDialogs(fragmentManager, USER_CARD_DIALOG_TAG);
    }
}
