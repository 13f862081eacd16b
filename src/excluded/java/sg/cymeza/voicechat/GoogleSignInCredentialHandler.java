/*
 * Specialises TypedBaseTask to BeginSignInRequest, SignInCredential and GetCredentialException
 * type arguments, with Object in the other two slots, and adds no members.
 */
package sg.cymeza.voicechat;

import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.SignInCredential;

public final class GoogleSignInCredentialHandler extends
        TypedBaseTask<Object, BeginSignInRequest, SignInCredential, Object, GetCredentialException> {
}
