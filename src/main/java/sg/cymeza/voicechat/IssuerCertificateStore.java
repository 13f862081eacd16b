/*
 * Matches a certificate to its issuer from a fixed set of candidate certificates. Candidates are
 * grouped by subject name. A lookup then takes the group named by the certificate's issuer and
 * returns the first candidate whose public key verifies the certificate's signature. Equality and
 * hash are based on that grouping.
 */
package sg.cymeza.voicechat;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class IssuerCertificateStore implements CertificateTransformer {
    /**
     * Maps each subject principal to a LinkedHashSet of certificates. Both keep insertion order,
     * and equal certificates are stored once.
     */
    public final LinkedHashMap certificatesByIssuer = new LinkedHashMap();

    public IssuerCertificateStore(X509Certificate... x509CertificateArr) {
        for (X509Certificate x509Certificate : x509CertificateArr) {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            LinkedHashMap linkedHashMap = this.certificatesByIssuer;
            Set set = (Set) linkedHashMap.get(subjectX500Principal);
            if (set == null) {
                // Groups usually hold one certificate, hence the initial capacity of 1.
                // Certificates that share a subject, such as a renewed key, go into the same set.
                set = new LinkedHashSet(1);
                linkedHashMap.put(subjectX500Principal, set);
            }
            set.add(x509Certificate);
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof IssuerCertificateStore) && ((IssuerCertificateStore) obj).certificatesByIssuer.equals(this.certificatesByIssuer);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.certificatesByIssuer.hashCode();
    }

    @Override
    public final X509Certificate transform(X509Certificate x509Certificate) {
        X500Principal issuerX500Principal = x509Certificate.getIssuerX500Principal();
        Set set = (Set) this.certificatesByIssuer.get(issuerX500Principal);
        // An issuer name with no candidates yields null.
        if (set == null) {
            return null;
        }
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            X509Certificate x509Certificate2 = (X509Certificate) iterator.next();
            PublicKey publicKey = x509Certificate2.getPublicKey();
            try {
                // Verification decides the match, not the name alone. If two candidates share a
                // name, the first one added whose key verifies is returned.
                x509Certificate.verify(publicKey);
                return x509Certificate2;
            } catch (Exception unused) {
                // Not signed by this candidate; try the next one.
            }
        }
        return null;
    }
}
