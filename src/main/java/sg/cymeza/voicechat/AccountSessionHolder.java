package sg.cymeza.voicechat;

/**
 * The account session that an LBS login writes: the uid, user name, cookie, service token,
 * server and local timestamps, status, short id and ext info the server returned, then saved.
 */
public final class AccountSessionHolder {
    public final AppConfigAccessor session;

    public AccountSessionHolder(AppConfigAccessor session) {
        this.session = session;
    }
}
