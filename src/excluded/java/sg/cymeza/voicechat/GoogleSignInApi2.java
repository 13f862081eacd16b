/*
 * Builds the Google Sign-In Api descriptor "Auth.GOOGLE_SIGN_IN_API" once, during class
 * initialization, from a GoogleSignInClientBuilder and SIGN_IN_CLIENT_KEY, together with a
 * SignInApiImpl instance.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class GoogleSignInApi2 {
    public static final Api.ClientKey SIGN_IN_CLIENT_KEY;
    public static final Api<GoogleSignInOptions> API;
    public static final SignInApiImpl SIGN_IN_API;

    static {
        new Api.ClientKey<>();
        // API is built with this same key object.
        SIGN_IN_CLIENT_KEY = new Api.ClientKey<>();
        new AuthClientBuilder();
        GoogleSignInClientBuilder builder = new GoogleSignInClientBuilder();
        Api<AuthApiOptions> authApi = AuthApiHolder.API;
        API = new Api<>("Auth.GOOGLE_SIGN_IN_API", builder, SIGN_IN_CLIENT_KEY);
        SIGN_IN_API = new SignInApiImpl();
    }
}
