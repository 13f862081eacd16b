/*
 * Binds TypedBaseTask to GetSignInIntentRequest, SignInCredential and GetCredentialException as
 * type arguments, and adds no members of its own.
 */
package sg.cymeza.voicechat;

import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.SignInCredential;

public final class SignInRequestHandler extends TypedBaseTask<Object, GetSignInIntentRequest, SignInCredential, Object, GetCredentialException> {
}
