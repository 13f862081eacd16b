package sg.cymeza.voicechat;

/**
 * 懒加载单例
 */
public final class LazySingleton {

    public static LazySingleton instance;

    /** The official team account that new users may follow from the profile setup. */
    public static final int OFFICIAL_TEAM_UID = 10001;

    public final PendingTokenRequests holder = new PendingTokenRequests();

    public final WebTokenSecurity store = new WebTokenSecurity(holder);


    public static LazySingleton getInstance() {
        if (instance == null) {
            synchronized (LazySingleton.class) {
                if (instance == null) {
                    instance = new LazySingleton();
                }
            }
        }
        return instance;
    }

    public static final LazySingleton singleton = getInstance();

    /**
     * Follows the official team account for a user who kept the follow box checked during the
     * profile setup; sourceType is the setup entry, sent as the follow source when numeric.
     */
    public void followBro(String sourceType) {
        AddFollowParam.Builder builder = new AddFollowParam.Builder().setUid(OFFICIAL_TEAM_UID);
        try {
            builder.source = sourceType != null ? Integer.parseInt(sourceType) : 0;
        } catch (NumberFormatException e) {
            builder.source = 0;
        }
        FollowManager.addFollow(builder.build(), new FollowManager.ActionListener() {
            @Override
            public void onSuccess() {
                LogFacade.info("LazySingleton", "follow official account done, source=" + sourceType);
            }

            @Override
            public void onFailure(int errorCode) {
                LogFacade.warn("LazySingleton", "follow official account failed: " + errorCode);
            }
        });
    }
}
