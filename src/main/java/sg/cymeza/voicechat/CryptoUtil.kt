/*
 * Gives MD5 hex digests and DES encryption and decryption of strings, and also acts as a supplier
 * of empty TreeMaps. Strings become UTF-8 bytes through toBytes. desEncrypt returns Base64 text,
 * which desDecrypt takes back with the same key string.
 */
package sg.cymeza.voicechat

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.TreeMap
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

object CryptoUtil : Supplier4<TreeMap<Any, Any>> {

    fun toBytes(data: String): ByteArray {
        return data.toByteArray(Charsets.UTF_8)
    }

    fun md5(data: String): String {
        // MD5 always gives 16 bytes, so the result is 32 lowercase hex characters.
        val digest = MessageDigest.getInstance("MD5").digest(toBytes(data))
        val resultSb = StringBuilder()
        if (digest.isEmpty()) {
            return ""
        }

        for (byteCh in digest) {
            // Masking with 0xFF stops negative bytes from sign-extending: byte -1 becomes "ff",
            // and byte 5 becomes "5", which the zero pad turns into "05".
            var hexVal = java.lang.Integer.toHexString((byteCh.toInt() and 0XFF))
            if (hexVal.length < 2) {
                resultSb.append(0)
            }
            resultSb.append(hexVal)
        }
        return resultSb.toString()
    }

    fun desEncrypt(data: String, key: String): String {
        val src = toBytes(data)
        val ki = toBytes(key)

        val sr = SecureRandom()
        // DESKeySpec reads only the first 8 key bytes and throws InvalidKeyException when there
        // are fewer than 8.
        val dks = DESKeySpec(ki)
        val keyFac = SecretKeyFactory.getInstance("DES")
        val key: SecretKey = keyFac.generateSecret(dks)
        val encryptCipher = Cipher.getInstance("DES")

        encryptCipher.init(Cipher.ENCRYPT_MODE, key, sr)
        val res = encryptCipher.doFinal(src)

        // Base64.DEFAULT wraps long output into lines and ends it with a newline.
        return Base64.encodeToString(res, Base64.DEFAULT)
    }

    fun desDecrypt(data:String, key: String) : String {
        // Bad Base64 makes decode throw, and a wrong key or damaged data usually makes doFinal
        // throw.
        val resultBytes = Base64.decode(data, Base64.DEFAULT)

        val ki = toBytes(key)
        val sr = SecureRandom()
        val dks = DESKeySpec(ki)
        val keyFac = SecretKeyFactory.getInstance("DES")
        val key: SecretKey = keyFac.generateSecret(dks)
        val encryptCipher = Cipher.getInstance("DES")

        encryptCipher.init(Cipher.DECRYPT_MODE, key, sr)
        val decData = encryptCipher.doFinal(resultBytes)

        return String(decData, Charsets.UTF_8)
    }

    /**
     * Each call returns a new empty map.
     */
    override fun get():TreeMap<Any, Any> {
        return TreeMap()
    }
}
