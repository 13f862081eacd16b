/*
 * Supplies the Facebook access token string from a stored LoginResult to the AccountAuthHandler
 * base, leaving status changes to subclasses.
 */
package sg.cymeza.voicechat;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;

public abstract class AccessTokenProvider extends AccountAuthHandler {
    public FacebookLoginCallbackHandler tokenStore;
    public LoginResult session;

    public abstract void onStatusChanged(int status);

    @Override
    public final String getToken() {
        LoginResult session = this.session;
        if (session != null) {
            AccessToken accessToken = session.getAccessToken();
            if (accessToken != null) {
                String token = accessToken.getToken();
                if (token != null) {
                    return token;
                }
            }
        }
        // A missing session, access token or token string all yield the empty string, so callers
        // never receive null.
        return "";
    }

    public AccessTokenProvider(BaseActivity activity, boolean flag, StatusCallback callback) {
        super(activity, flag, callback);
    }
}
