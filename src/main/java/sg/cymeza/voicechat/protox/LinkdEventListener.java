package sg.cymeza.voicechat.protox;

/** Receives linkd account events from the ProtoX core: cookie checks, kicks, login failures and login time. */
public abstract class LinkdEventListener {
    public abstract void onCheckCookie(int linkdUri, byte[] brpcCookie, byte[] serviceToken);

    public abstract void onGlobalKick(int errCode, String extraInfo);

    public abstract void onImKick(int reason);

    public abstract void onLinkdAddrRequestFail(int errCode);

    public abstract void onLinkdLoginFail(int errCode);

    public abstract void onLoginTimestampUpdated(int timeSeconds);
}
