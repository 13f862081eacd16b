package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AesCipherUtilTest {
    @Test
    public void anEncryptedPushTextIsDecrypted() throws Exception {
        // the built-in key is also the IV
        byte[] key = "YOUR_AES_KEY_16B".getBytes();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        String sent = Base64.encodeToString(cipher.doFinal("hello from the room".getBytes()), Base64.NO_WRAP);
        assertEquals("hello from the room", CryptoUtils.decryptWithKey(sent));
    }
}
