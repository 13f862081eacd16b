/*
 * Supplies the scopes and the client instance for Google sign-in, building a SignInClientImpl from
 * the given context, looper, account info and listeners.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.List;

public final class GoogleSignInClientBuilder extends com.google.android.gms.common.api.z.z_2 {
    @Override
    public final List z(GoogleSignInOptions options) {
        return options.getScopes();
    }

    @Override
    public final com.google.android.gms.common.api.z.v y(Context context, Looper looper, AccountInfo accountInfo, Object obj,
            com.google.android.gms.common.api.x.y connectionCallbacks, com.google.android.gms.common.api.x.x_2 failedListener) {
        // obj must be a GoogleSignInOptions; any other type throws ClassCastException.
        return new SignInClientImpl(context, looper, accountInfo, (GoogleSignInOptions) obj, connectionCallbacks, failedListener);
    }
}
