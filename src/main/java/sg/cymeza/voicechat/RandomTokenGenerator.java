package sg.cymeza.voicechat;

import android.util.Base64;

import java.security.SecureRandom;

public final class RandomTokenGenerator {
    public static final SecureRandom random = new SecureRandom();

    // 16 random bytes as URL-safe Base64 without padding or line breaks.
    public static String generateToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING (8|2|1). Sixteen bytes encode to 22 chars.
        return Base64.encodeToString(bytes, 11);
    }
}
