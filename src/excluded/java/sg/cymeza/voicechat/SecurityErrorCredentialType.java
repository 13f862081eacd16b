package sg.cymeza.voicechat;

/**
 * CredentialException carrying the androidx TYPE_SECURITY_ERROR type string.
 */
public final class SecurityErrorCredentialType extends CredentialException {
   public SecurityErrorCredentialType() {
      super("androidx.credentials.TYPE_SECURITY_ERROR");
   }
}
