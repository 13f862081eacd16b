package sg.cymeza.voicechat

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.yy.iheima.util.Country
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import java.net.URL
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import sg.cymeza.voicechat.common.PhoneNumUtils

object LoginUtils : Supplier4<Any> {

    /** Argument key of the page's entry source, as FileUtils.buildPhoneBundle stores it. */
    const val KEY_RESULT_CODE = "source"

    /** The entry source when none was passed: the normal login flow. */
    const val RESULT_NORMAL = 1

    @JvmField
    val SDK_PACKAGE_PREFIXES = arrayOf(
        "com.appsflyer",
        "com.facebook",
        "com.google.firebase.analytics"
    )

    /**
     * Parses a PEM encoded RSA public key.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun parsePublicKey(key: String): PublicKey {
        // 1. Remove key line breaks and PEM header/footer
        var publicKey = key
        publicKey = publicKey.replace("\n", "")
        publicKey = publicKey.replace("-----BEGIN PUBLIC KEY-----", "")
        publicKey = publicKey.replace("-----END PUBLIC KEY-----", "")

        // 2. Base64 decoding
        val keyBytes = Base64.decode(publicKey, Base64.DEFAULT)

        // 3. Construct X509 key specification
        val keySpec = X509EncodedKeySpec(keyBytes)

        // 4. Generating public keys
        val keyFactory = KeyFactory.getInstance("RSA")
        // Malformed Base64 or bytes that are not an X.509 RSA key make this throw.
        return keyFactory.generatePublic(keySpec)
    }

    /**
     * Fetches the public key for the given kid from the OpenID keys endpoint of the
     * configured domain, waiting at most five seconds.
     *
     * @param kid The target key identifier
     * @return The key, or null if none was delivered in time
     */
    @JvmStatic
    fun fetchKeyByKid(kid: String): String? {
        val baseDomain = AppContextHolder3.domain
        val triesessionsRepository = "www.$baseDomain"
        val jwkUrl = URL("https", triesessionsRepository, "/.well-known/oauth/openid/keys/")

        val lock = ReentrantLock()
        val condition = lock.newCondition()
        val resultRef = Ref.ObjectRef<String?>()

        // The task writes into resultRef and signals condition through the same lock.
        AppContextHolder3.getExecutor().execute(OpenIdKeyFetchTask(jwkUrl, resultRef, kid, lock, condition))

        lock.lock()
        try {
            // The await result is ignored, so after 5000 ms this returns whatever resultRef holds,
            // which is null if the task never set it.
            condition.await(5000L, TimeUnit.MILLISECONDS)
        } finally {
            lock.unlock()
        }

        return resultRef.element
    }

    /**
     * Verifies a SHA256withRSA [signature] (URL-safe Base64) of [data].
     * Returns false on any error.
     *
     * @param publicKey  RSA public key used for verification
     * @param data  The signed string
     * @param signature  The signature in URL-safe Base64
     */
    @JvmStatic
    fun verifySignature(publicKey: PublicKey, data: String, signature: String): Boolean {
        // Any failure, such as a bad key or malformed Base64, yields false instead of throwing.
        return try {
            val sig = Signature.getInstance("SHA256withRSA")
            sig.initVerify(publicKey)
            sig.update(data.toByteArray(Charsets.UTF_8))
            val decodedSignature = Base64.decode(signature, Base64.URL_SAFE)
            sig.verify(decodedSignature)
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun formatPhone(country: Country, phoneInput: String): String {
        // A null prefix counts as empty, e.g. prefix "65" and input "91234567" give "+6591234567".
        // A null result from the formatter becomes "".
        val fullPhoneNumber = "+" + (country.prefix ?: "") + phoneInput
        val formattedPhoneNumber = PhoneNumUtils.format(fullPhoneNumber)
        return formattedPhoneNumber ?: ""
    }

    @JvmStatic
    fun phoneToLong(phoneWithCountry: String): Long {
        // Empty input gives 0 and input without a leading "+" throws. Digits that do not fit a
        // Long give 0, e.g. "+6591234567" gives 6591234567.
        return if (phoneWithCountry.isEmpty()) {
            0
        } else {
            if (!phoneWithCountry.startsWith("+")) {
                Log.e("mark", "### formatLocalToServer# invalid phone format:$phoneWithCountry")
                throw IllegalArgumentException("formatLocalToServer# invalid phone format:$phoneWithCountry")
            } else {
                try {
                    phoneWithCountry.substring(1).toLong()
                } catch (_: NumberFormatException) {
                    Log.e("mark", "formatLocalToServer# parse phone str failed:$phoneWithCountry")
                    0
                }
            }
        }
    }

    @JvmStatic
    fun countryPhoneToLong(country: Country, phoneInput: String): Long {
        // When formatting fails, the empty string maps to 0.
        return phoneToLong(formatPhone(country, phoneInput))
    }

    /**
     * Returns the identifier of the cached device record, creating the record
     * with the current storage and settings permission flags on first use.
     */
    @JvmStatic
    fun getPermissionFlags(c: Context): String {
        // Checked once without the lock and again inside it, so create runs only once across
        // threads.
        var record = DeviceRecordCache.cached
        if (record == null) {
            synchronized(DeviceRecordCache.lock) {
                if (DeviceRecordCache.cached == null) {
                    val created = DeviceRecordCache.create(c)
                    val writeSettings = PermissionUtils.hasPermissions(c, "android.permission.WRITE_SETTINGS")
                    val writeStorage =
                        if (PermissionUtils.hasPermissions(c, "android.permission.WRITE_EXTERNAL_STORAGE")) 1 else 0
                    // Bit flags: WRITE_SETTINGS 4, READ_EXTERNAL_STORAGE 2, WRITE_EXTERNAL_STORAGE
                    // 1. For example, both storage permissions without settings give "3".
                    val flags = ((if (writeSettings) 4 else 0) or
                        (if (PermissionUtils.hasPermissions(c, "android.permission.READ_EXTERNAL_STORAGE")) 2 else 0) or
                        writeStorage).toString()
                    created.permissionFlags = flags
                    DeviceRecordCache.cached = created
                }
            }
            // Set inside the lock, either by this thread or by an earlier one, so it is non-null
            // here.
            record = DeviceRecordCache.cached!!
        }
        return record.identifier
    }

    /**
     * Loads the image at [url] and returns its width and height,
     * or null if no image was delivered.
     */
    suspend fun loadImageSize(url: String): Pair<Int, Int>? {
        // Suspends until ImageFetchSubscriber resumes c. Callbacks arrive on
        // CallerThreadExecutor, on the thread that delivers the result.
        val closeableImage = suspendCancellableCoroutine<CloseableImage?> { c ->
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
            Fresco.getImagePipeline().fetchDecodedImage(request, null)
                .subscribe(ImageFetchSubscriber(c), CallerThreadExecutor.getInstance())
        }
        // A null image gives null instead of a size.
        return closeableImage?.let { Pair(it.width, it.height) }
    }

    /**
     * Each call returns a new, empty, insertion-ordered map.
     */
    override fun get(): Any {
        return LinkedHashMap<Any?, Any?>()
    }
}
