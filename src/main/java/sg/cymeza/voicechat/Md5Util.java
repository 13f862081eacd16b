/*
 * Computes the lowercase hexadecimal MD5 digest of a string's UTF-8 bytes.
 */
package sg.cymeza.voicechat;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// MD5 hex digest utility.
public final class Md5Util {
    static {
        "0123456789ABCDEF".toCharArray();
    }

    public static String md5Hex(String md5String) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(md5String.getBytes("UTF-8"));
        StringBuilder stringBuilder = new StringBuilder();
        if (digest != null) {
            for (int i : digest) {
                // Adding 256 forces three hex digits and substring(1) drops the leading 1: byte
                // 0x0A gives "10a", then "0a"; byte -1 masks to 255, giving "1ff", then "ff".
                stringBuilder.append(Integer.toString((i & 255) + 256, 16).substring(1));
            }
        }
        return stringBuilder.toString();
    }
}
