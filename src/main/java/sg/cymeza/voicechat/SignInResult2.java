/*
 * An immutable pair of a GoogleSignInAccount and a Status. The status is returned through
 * getStatus. The account is reachable only as a public field.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class SignInResult2 implements StatusResult {
    public final GoogleSignInAccount account;
    public final Status status;

    public SignInResult2(GoogleSignInAccount googleSignInAccount, Status status) {
        this.account = googleSignInAccount;
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
