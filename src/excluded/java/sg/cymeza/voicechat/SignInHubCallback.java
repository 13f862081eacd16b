/*
 * Data-loader callback that only keeps a reference to the sign-in hub activity; it adds no methods
 * of its own.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class SignInHubCallback implements DataLoaderManager.DataCallback {
    public final SignInHubActivity activity;

    public SignInHubCallback(SignInHubActivity signInHubActivity) {
        this.activity = signInHubActivity;
    }
}
