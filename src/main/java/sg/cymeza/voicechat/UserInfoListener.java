/*
 * Forwards user info changes for one AdminInfoHelper. Added or updated user maps go to
 * setAdminInfo, and a removal calls the owner's AdminChangeListener if one is set.
 */
package sg.cymeza.voicechat;

import java.util.Map;
import java.util.Set;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserInfoListener implements UserInfoCallback9 {
    public final AdminInfoHelper owner;

    public UserInfoListener(AdminInfoHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onItemsUpdated(Map<Integer, UserInfoStruct> users, Set<Integer> updated) {
        // The full users map is passed on; the set of updated ids is not read.
        AdminInfoHelper.setAdminInfo(this.owner, users);
    }

    @Override
    public final void onItemsRemoved(Set<Integer> removed) {
        AdminChangeListener listener = this.owner.callback;

        // With no listener set, the removal has no effect.
        if (listener != null) {
            listener.onAdminChanged();
        }
    }

    @Override
    public final void onItemsAdded(Map<Integer, UserInfoStruct> added) {
        AdminInfoHelper.setAdminInfo(this.owner, added);
    }
}
