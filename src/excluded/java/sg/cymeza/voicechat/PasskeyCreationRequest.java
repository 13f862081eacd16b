/*
 * Typed task for creating a passkey, taking PublicKeyCredentialCreationOptions, yielding a
 * PublicKeyCredential and failing with CreateCredentialException; it adds only a static request
 * code of 0.
 */
package sg.cymeza.voicechat;

import androidx.credentials.exceptions.CreateCredentialException;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;

public final class PasskeyCreationRequest extends TypedBaseTask<Object, PublicKeyCredentialCreationOptions, PublicKeyCredential, Object, CreateCredentialException> {
    public static final int requestCode;

    static {
        requestCode = 0;
    }
}
