/*
 * Maps one X509 certificate to another through a single method that implementers supply.
 */
package sg.cymeza.voicechat;

import java.security.cert.X509Certificate;

public interface CertificateTransformer {
    X509Certificate transform(X509Certificate x509Certificate);
}
