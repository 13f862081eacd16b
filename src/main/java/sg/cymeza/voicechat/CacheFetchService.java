package sg.cymeza.voicechat;

/** Hands out the remote user-info cache that the user-info manager registers. */
public interface CacheFetchService {
    void registerRemoteCache(UserInfoManager userInfoManager);

    UserInfoSyncBase getRemoteCache();
}
