package sg.cymeza.voicechat;

/** Hands web pages an auth token of the logged-in user, asked from the service's token binder. */
public interface IAppWebAuthStore {
    void requestToken(int uid, String pageUrl, IAppWebAuthToken tokenService, IAuthTokenListener listener);
}
