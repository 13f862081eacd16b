/*
 * Applies a follow action to a stored relation and refreshes the view. run() derives the new
 * relation from the old one and the action, writes it back to the owner, updates the follow view
 * and shows one of two toasts. Nothing happens while the owner has no view.
 */
package sg.cymeza.voicechat;

import android.widget.Toast;

public final class MicStateUpdater implements Runnable {
    public final MicStateOwner owner;
    public final byte action;

    public MicStateUpdater(MicStateOwner micStateOwner, byte action) {
        this.owner = micStateOwner;
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MicStateOwner owner = this.owner;
        UserCardAvatarComponent followView = owner.owner;
        if (followView != null) {
            byte oldState = owner.relation;
            byte newState = this.action;
            // Action 1 turns relation 1 or 2 into 1 and anything else into 0. Actions 2 and 4 turn
            // 1 into 2 and anything else into 3. Other actions leave it unchanged. For example,
            // relation 2 with action 4 becomes 3.
            if (newState != 1) {
                if (newState == 2 || newState == 4) {
                    if (oldState == 1) {
                        oldState = 2;
                    } else {
                        oldState = 3;
                    }
                }
            } else if (oldState == 2 || oldState == 1) {
                oldState = 1;
            } else {
                oldState = 0;
            }
            owner.relation = oldState;
            followView.updateFollowView(oldState, newState);
            // Any action other than 1 shows the ah4 toast and returns; only action 1 shows ah3 and
            // calls reportUserProfile(2).
            if (newState != 1) {
                ToastUtils.showToast(Toast.LENGTH_SHORT, AppContext2.getContext().getString(R.string.ah4));
                return;
            }
            ToastUtils.showToast(Toast.LENGTH_SHORT, AppContext2.getContext().getString(R.string.ah3));
            ChatFollowHelper.reportUserProfile(2);
        }
    }
}
