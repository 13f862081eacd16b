package sg.cymeza.voicechat;

import java.util.Comparator;

/** Orders the registry's users by uid, so a sorted copy is the same on every call. */
public final class UserInfoComparator implements Comparator<SelectableUserInfo> {
    @Override
    public int compare(SelectableUserInfo a, SelectableUserInfo b) {
        int uidA = a.userInfo != null ? a.userInfo.getUid() : 0;
        int uidB = b.userInfo != null ? b.userInfo.getUid() : 0;
        return Integer.compare(uidA, uidB);
    }
}
