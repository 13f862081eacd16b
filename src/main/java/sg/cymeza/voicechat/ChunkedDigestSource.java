/*
 * Contract for a source that reports a byte count and updates an array of MessageDigests, which
 * may throw IOException.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.security.MessageDigest;

public interface ChunkedDigestSource {
    long getByteCount();

    void updateDigests(MessageDigest[] messageDigestArr, long j, int i) throws IOException;
}
