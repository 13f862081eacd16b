package sg.cymeza.voicechat;

import com.facebook.AccessToken;

import sg.dalvadex.live.account.AccountManagerActivity.Callback;

public abstract class AccessTokenProvider extends AccountAuthHandler {
    public FacebookLoginCallbackHandler tokenStore;
    public FacebookSession session;

    public abstract void onStatusChanged(int status);

    @Override
    public final String getToken() {
        FacebookSession session = this.session;
        if (session != null) {
            AccessToken accessToken = session.accessToken;
            if (accessToken != null) {
                String token = accessToken.getToken();
                if (token != null) {
                    return token;
                }
            }
        }
        return "";
    }

    public AccessTokenProvider(BaseActivity activity, boolean flag, Callback callback) {
        super(activity, flag, callback);
    }
}
