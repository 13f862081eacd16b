/*
 * Declares a TypedBaseTask typed with SavePasswordRequest, Unit and CreateCredentialException
 * among its parameters, adding only DEFAULT_CODE, 0.
 */
package sg.cymeza.voicechat;

import androidx.credentials.exceptions.CreateCredentialException;

import com.google.android.gms.auth.api.identity.SavePasswordRequest;

import kotlin.Unit;

public final class SavePasswordRequestHandler extends TypedBaseTask<Object, SavePasswordRequest, Unit, Object, CreateCredentialException> {
    public static final int DEFAULT_CODE = 0;
}
