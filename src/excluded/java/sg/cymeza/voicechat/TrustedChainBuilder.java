/*
 * Builds a certificate chain from the first listed certificate by repeatedly appending either a
 * trusted issuer found through trustRootIndex or, failing that, a listed certificate whose subject
 * matches the issuer and whose key verifies the signature. It returns once a self-signed trusted
 * certificate verifies, or once no further link exists after a trusted one was reached. Otherwise
 * it throws SSLPeerUnverifiedException.
 */
package sg.cymeza.voicechat;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TrustedChainBuilder extends AbstractBarcodeWriter {
    public final CertificateTransformer trustRootIndex;

    public TrustedChainBuilder(CertificateTransformer trustRootIndex) {
        super(0);
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            // Equality and hash depend only on trustRootIndex.
            return other instanceof TrustedChainBuilder && ((TrustedChainBuilder) other).trustRootIndex.equals(this.trustRootIndex);
        }
    }

    @Override
    public final int hashCode() {
        return trustRootIndex.hashCode();
    }

    // Walks the chain up to a trusted root, giving up after nine steps.
    @Override
    public final List encodeRaw(String hostname, List chain) throws SSLPeerUnverifiedException {
        // The deque is a working copy, so matched certificates can be removed without touching the
        // caller's list. An empty list makes removeFirst throw.
        ArrayDeque queue = new ArrayDeque(chain);
        ArrayList result = new ArrayList();
        result.add(queue.removeFirst());
        boolean foundTrustedCert = false;

        for (int step = 0; step < 9; ++step) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.trustRootIndex.findTrustedIssuer(toVerify);
            // The search stops at the first listed certificate that verifies, which is appended.
            // Candidates whose verify throws are skipped.
            if (trustedCert == null) {
                Iterator queueIter = queue.iterator();

                while (true) {
                    if (!queueIter.hasNext()) {
                        // Running out of candidates ends the walk. The chain so far is returned
                        // only if a trusted certificate was already appended.
                        if (!foundTrustedCert) {
                            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                        }

                        return result;
                    }

                    X509Certificate queueNext = (X509Certificate) queueIter.next();
                    if (toVerify.getIssuerDN().equals(queueNext.getSubjectDN())) {
                        try {
                            toVerify.verify(queueNext.getPublicKey());
                        } catch (GeneralSecurityException e) {
                            continue;
                        }

                        queueIter.remove();
                        result.add(queueNext);
                        break;
                    }
                }
            } else {
                // A leaf that is itself trusted is not appended a second time.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }

                // A trusted certificate that is not self-issued, or whose self-signature fails,
                // counts as found, but the walk goes on to look for its issuer.
                if (!trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                    foundTrustedCert = true;
                } else {
                    try {
                        trustedCert.verify(trustedCert.getPublicKey());
                        return result;
                    } catch (GeneralSecurityException e) {
                        foundTrustedCert = true;
                    }
                }
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }
}
