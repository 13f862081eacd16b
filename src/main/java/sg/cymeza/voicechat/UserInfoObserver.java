/*
 * User info callback whose three methods are all empty, so updates, additions and removals are
 * received and dropped.
 */
package sg.cymeza.voicechat;

import java.util.Map;
import java.util.Set;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserInfoObserver implements UserInfoCallback9 {
    @Override
    public final void onItemsUpdated(Map<Integer, UserInfoStruct> map, Set<Integer> set) {
    }

    @Override
    public final void onItemsAdded(Map<Integer, UserInfoStruct> map) {
    }

    @Override
    public final void onItemsRemoved(Set<Integer> set) {
    }
}
