package sg.cymeza.voicechat;

/** The user identity the stats encoder last put into a report, kept between batches. */
public final class UserIdentityCache {
    public static volatile int uid;
    public static volatile int loginState;
    public static volatile String userId;
    public static volatile long uid64;

    private UserIdentityCache() {
    }
}
