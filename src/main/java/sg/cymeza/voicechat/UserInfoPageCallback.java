/*
 * Success callback for a paged user info fetch. It logs the received map and, when a listener
 * holder is given, runs a UserInfoCallbackRunnable with the map and holder on the IO executor. It
 * returns null in every case.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.user.AppUserInfoManager;
import sg.dalvadex.live.user.UserInfoCallbackRunnable;

public final class UserInfoPageCallback implements Function2 {
    public final AppUserInfoManager userInfoManager;

    public UserInfoPageCallback(AppUserInfoManager appUserInfoManager) {
        this.userInfoManager = appUserInfoManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object usersHashMap, Object listenerHolder) {

        HashMap users = (HashMap) usersHashMap;
        AppUserInfoManager.ListenerHolder someListener = (AppUserInfoManager.ListenerHolder) listenerHolder;

        LogFacade.info("lorlator-app", "fetchUserInfoByPage  success " + users);
        // With a null holder there is no one to notify, so only the log line happens.
        if (someListener != null) {
            AppExecutors.get().execute(TaskType.IO,
                    new UserInfoCallbackRunnable(users, someListener));
        }
        return null;
    }
}
