/*
 * Handles the activity result of a Google sign-in. It claims only request code 1001, returning
 * false for any other code and true once 1001 is handled. The result intent becomes a
 * SignInResult2, and success or failure is reported to a weakly held callback. Whatever the
 * outcome, the API client is then signed out if it is connected.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GoogleAuthHandler implements ActivityResultHandler {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * May be null; when it is set and connected, it is signed out after every handled result.
     */
    public GoogleApiClient apiClient;

    public WeakReference<BaseActivity> activityRef;

    /**
     * Held weakly, so a callback that is collected before the result arrives is skipped and
     * receives nothing.
     */
    public WeakReference<AuthResultCallback<SignInResult2, Exception>> loginCallback;

    @Override // sg.cymeza.voicechat.ActivityResultHandler
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1001) {
            return false;
        }
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
        SignInResult2 signInResult = new SignInResult2(result.getSignInAccount(), result.getStatus());
        Status status = signInResult.status;
        Log.d("GoogleAuthNew", "handleGoogleSignInResult:" + status.isSuccess());
        if (status.isSuccess()) {
            WeakReference<AuthResultCallback<SignInResult2, Exception>> weakReference = this.loginCallback;
            if (weakReference != null) {
                AuthResultCallback<SignInResult2, Exception> callback = weakReference.get();
                if (callback != null) {
                    callback.onSuccess(signInResult);
                }
            }
        } else {
            int statusCode = status.getStatusCode();
            String reason;
            // Codes 12500 to 12502 get fixed text, and any other code is named by
            // GoogleSignInStatusCodes.getStatusCodeString; the text is only logged and never
            // reaches the callback.
            switch (statusCode) {
                case 12500:
                    reason = "A non-recoverable sign in failure occurred";
                    break;
                case 12501:
                    reason = "Sign in action cancelled";
                    break;
                case 12502:
                    reason = "Sign-in in progress";
                    break;
                default:
                    reason = com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes.getStatusCodeString(statusCode);
                    break;
            }
            Log.d("GoogleAuthNew", "Google login fail:" + reason);
            // A cancellation (12501) is passed as error 5 and every other failure as error 6; both
            // carry a RuntimeException whose message is the bare status code, for example "12500".
            if (status.getStatusCode() == 12501) {
                WeakReference<AuthResultCallback<SignInResult2, Exception>> weakReference = this.loginCallback;
                if (weakReference != null) {
                    AuthResultCallback<SignInResult2, Exception> callback = weakReference.get();
                    if (callback != null) {
                        callback.onError(5, new RuntimeException("" + status.getStatusCode()));
                    }
                }
            } else {
                WeakReference<AuthResultCallback<SignInResult2, Exception>> weakReference = this.loginCallback;
                if (weakReference != null) {
                    AuthResultCallback<SignInResult2, Exception> callback = weakReference.get();
                    if (callback != null) {
                        callback.onError(6, new RuntimeException("" + status.getStatusCode()));
                    }
                }
            }
        }
        // Runs after success and failure alike, so a connected client is always signed out; a
        // client that is still connecting is only logged.
        GoogleApiClient apiClient = this.apiClient;
        if (apiClient != null) {
            boolean connected = apiClient.isConnected();
            Log.d("GoogleAuthNew", "isConnected:" + connected + ",isConnecting:" + apiClient.isConnecting());
            if (apiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(apiClient);
            }
        }
        return true;
    }
}
