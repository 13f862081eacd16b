/*
 * Wraps a javax.crypto Mac for one named algorithm, together with a byte buffer that starts at
 * 4096 bytes. Callers key the Mac with setKey, write bytes into the public buffer, and then call
 * processBuffer to feed them into the MAC. setKey has to come first, because Mac.update throws
 * IllegalStateException on an uninitialized Mac. Checked exceptions from the constructor and
 * setKey surface as RuntimeException.
 */
package sg.cymeza.voicechat;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacCalculator {
    public final String algorithm;
    public final ByteArrayOutputStream buffer;
    public final Mac mac;
    public final int macLength;

    public final void setKey(byte[] bArr) {
        try {
            this.mac.init(new SecretKeySpec(bArr, this.algorithm));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    // Feeds the buffered bytes to the MAC in 16-byte chunks, then empties the buffer.
    public final void processBuffer() {
        ByteArrayOutputStream byteArrayOutputStream = this.buffer;
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int i = 0;
        while (i < length) {
            // Forty buffered bytes go in as chunks of 16, 16 and 8.
            int min = Math.min(16, length - i);
            this.mac.update(byteArray, i, min);
            i += min;
        }
        // Clearing the buffer stops the same bytes from being fed again on the next call.
        byteArrayOutputStream.reset();
    }

    public HmacCalculator(String algorithm) {
        this.algorithm = algorithm;
        this.buffer = new ByteArrayOutputStream(4096);
        try {
            this.mac = Mac.getInstance(algorithm);
            // Caches the output size in bytes, for example 32 for HmacSHA256.
            this.macLength = this.mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
