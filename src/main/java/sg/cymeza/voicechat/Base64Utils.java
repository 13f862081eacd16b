package sg.cymeza.voicechat;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 of a string's UTF-8 bytes in the URL-safe alphabet without padding or line breaks, usable as a file name. */
public final class Base64Utils {
    private Base64Utils() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
