package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

public final class CryptoUtils {
    public static final EmptyIterable sSecondaryCodec = new EmptyIterable();
    public static final PrimaryCodec sPrimaryCodec = new PrimaryCodec();

    public static String base64Decode(String str) {
        // Null or empty input is returned as is. Flag 2 is Base64.NO_WRAP, and bytes decode with
        // the platform default charset.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str != null) {
            byte[] decode = Base64.decode(str, 2);
            if (decode != null) {
                return new String(decode, Charset.defaultCharset());
            }
        }
        return null;
    }

    // Base64-decodes the input and decrypts it with the built-in key.
    public static String decryptWithKey(String str) {
        // Null or empty input is returned unchanged. A null decryption result gives null.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        byte[] decryptByAes = AesCipherUtil.decryptByAes("YOUR_AES_KEY_16B".getBytes(), str == null ? null : Base64.decode(str, 2));
        if (decryptByAes != null) {
            return new String(decryptByAes, Charset.defaultCharset());
        }
        return null;
    }
}
