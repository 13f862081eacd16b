/*
 * Handles a sign-in response for the client. If sign-in and account resolution both succeed, it
 * stores the accessor and two flags on the client and proceeds. If sign-in fails with no
 * resolution while ignoreUnresolvable is set, it resets sign-in and proceeds. Every other outcome
 * ends in client.fail.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;

public final class SignInResultCallback extends BaseSignInCallback {

    public final SignInClient client;
    public final zak response;

    public SignInResultCallback(SignInClient base, SignInClient client, zak response) {
        super(base);
        this.client = client;
        this.response = response;
    }

    @Override
    public final void execute() {
        SignInClient client = this.client;

        // Nothing on the client changes unless expectState(0) is true.
        if (!client.expectState(0)) return;

        zak response = this.response;
        ConnectionResult result = response.zaa();

        if (result.isSuccess()) {
            zav resolveResponse = response.zab();
            // A successful sign-in must carry a resolve response; checkNotNull throws otherwise.
            Preconditions.checkNotNull(resolveResponse);
            result = resolveResponse.zaa();

            // accountResolved and the flags are set before proceed runs, so proceed sees them.
            if (result.isSuccess()) {
                client.accountResolved = true;
                com.google.android.gms.common.internal.w accessor = resolveResponse.zab();
                Preconditions.checkNotNull(accessor);
                client.accountAccessor = accessor;
                client.primaryFlag = resolveResponse.zac();
                client.secondaryFlag = resolveResponse.zad();
                client.proceed();
                return;
            }

            String valueOf = String.valueOf(result);
            new Exception();
            String concat = "Sign-in succeeded with resolve account failure: ".concat(valueOf);

        } else if (client.ignoreUnresolvable && !result.hasResolution()) {
            // A failed sign-in with no resolution is treated as no sign-in rather than an error
            // when ignoreUnresolvable is set.
            client.resetSignIn();
            client.proceed();
            return;
        }

        // Reached on a sign-in failure that is not ignored, or on an account resolution failure,
        // in which case result holds the resolve response's result.
        client.fail(result);
    }
}
