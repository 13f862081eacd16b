/*
 * Fetches user info for a set of ids by handing the set and the UserInfoCallback9 given at
 * construction to UserInfoHelper2.fetchUserInfos. Results reach that callback, not the caller.
 */
package sg.dalvadex.live.imchat.module.model;

import java.util.Set;

import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.UserInfoCallback9;
import sg.cymeza.voicechat.UserInfoHelper2;

public final class PullUserInfoTask implements Runnable {

    public final Set userIds;
    public final UserInfoCallback9 callback;

    public PullUserInfoTask(Set set, UserInfoCallback9 callback) {
        this.userIds = set;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {

        Set set = userIds;

        // An empty set, as judged by isEmptyCollection, ends the task without any callback, so no
        // result is ever reported for it.
        if (FirebaseReporter.isEmptyCollection(set)) {
            return;
        }
        UserInfoHelper2 userInfoHelper2 = UserInfoHelper2.INSTANCE;
        UserInfoHelper2.fetchUserInfos(userIds, callback);

    }

}
