package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserInfoRegistry {

    public static UserInfoRegistry _instance;
    public final Map<Integer, SelectableUserInfo> users = Collections.synchronizedMap(new HashMap<Integer, SelectableUserInfo>());

    public static UserInfoRegistry getInstance() {
        if (_instance == null) {
            synchronized (UserInfoRegistry.class) {
                if (_instance == null) {
                    _instance = new UserInfoRegistry();
                }
            }
        }
        return _instance;
    }

    /**
     * A null info still records the uid, mapped to null; getSortedUsers skips such entries.
     */
    public final void putUser(final Integer uid, final UserInfoStruct newUserInfo) {
        final Map<Integer, SelectableUserInfo> users = this.users;
        if (newUserInfo != null) {
            users.put(uid, new SelectableUserInfo(newUserInfo));
        } else {
            users.put(uid, null);
        }
    }

    public final ArrayList<SelectableUserInfo> getSortedUsers() {
        final Map<Integer, SelectableUserInfo> users = this.users;
        // An empty or missing map yields a new empty list, so callers never receive null.
        if (FirebaseReporter.isEmptyMap(users)) {
            return new ArrayList<>();
        }

        final ArrayList<SelectableUserInfo> userList = new ArrayList<>();
        synchronized (users) {
            for (SelectableUserInfo user : users.values()) {
                if (user != null) userList.add(user);
            }
        }
        // Sorts a fresh copy, so reordering the result never touches the registry.
        Collections.sort(userList, new UserInfoComparator());
        return userList;
    }

}
