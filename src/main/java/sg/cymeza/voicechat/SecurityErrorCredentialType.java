package sg.cymeza.voicechat;

/**
 * DomError carrying the androidx TYPE_SECURITY_ERROR type string.
 */
public final class SecurityErrorCredentialType extends androidx.credentials.exceptions.domerrors.DomError {
   public SecurityErrorCredentialType() {
      super("androidx.credentials.TYPE_SECURITY_ERROR");
   }
}
