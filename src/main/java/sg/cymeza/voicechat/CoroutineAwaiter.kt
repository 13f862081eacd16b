/*
 * Gathers unrelated static helpers in one object: AES/CBC encryption and decryption, the error
 * string for a server result code, the app's launcher activity name, a reset of cached session and
 * account state, a GradientDrawable built from ShapeBackground XML attributes, a
 * broadcast-receiver check, and two small collection helpers. The key and iv arrays are the only
 * state the crypto functions share, and each call builds its own Cipher, so crypto calls don't
 * depend on one another's order. decrypt hands off to decryptOld when its first attempt fails.
 * reset walks many singletons in a fixed sequence and needs AppContext2 to hold a context for its
 * country-code and follow-table steps.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Collections
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import sg.dalvadex.live.database.content.FollowProvider

object CoroutineAwaiter {
    @JvmField
    var state: Int = -1
    @JvmField
    var lastUpdateTime: Long = 0L
    /**
     * IV shared by encrypt, decrypt and decryptOld; AES in CBC mode needs exactly 16 bytes here,
     * and any other length makes init throw InvalidAlgorithmParameterException.
     */
    @JvmField
    val iv: ByteArray = byteArrayOf(
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    )
    /**
     * Sixteen bytes select AES-128; every crypto call wraps this same array in a new
     * SecretKeySpec, so changing its contents changes the key for all later calls.
     */
    @JvmField
    val key: ByteArray = ByteArray(16)

    /**
     * AES cbc 加密
     */
    @JvmStatic
    fun encrypt(input: ByteArray?): ByteArray? {
        // Returns ciphertext on success, the input unchanged when the provider lacks AES, and null
        // after logging any other listed crypto failure. With PKCS5 padding the output is always
        // longer than the input and a multiple of 16, e.g. 20 bytes become 32 and exactly 16 bytes
        // also become 32.
        val keySpec = SecretKeySpec(key, "AES")
        val ivSpec = IvParameterSpec(iv)
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            return cipher.doFinal(input)
        } catch (e: NoSuchAlgorithmException) {
            LogFacade.error("", "sdk cipher.encrypt failed, no such algorithm", e)
            // do not encrypt to keep data still readable
            return input
        } catch (e: NoSuchPaddingException) {
            // Failures from here down only log and fall through to the null return below.
            LogFacade.error("", "sdk cipher.encrypt failed", e)
        } catch (e: InvalidKeyException) {
            LogFacade.error("", "sdk cipher.encrypt failed", e)
        } catch (e: InvalidAlgorithmParameterException) {
            LogFacade.error("", "sdk cipher.encrypt failed", e)
        } catch (e: IllegalBlockSizeException) {
            LogFacade.error("", "sdk cipher.encrypt failed", e)
        } catch (e: BadPaddingException) {
            LogFacade.error("", "sdk cipher.encrypt failed", e)
        }
        return null
    }

    /**
     * AES cbc 解密
     */
    @JvmStatic
    fun decrypt(ctx: Context, input: ByteArray): ByteArray? {
        // Cipher.getInstance can raise NoSuchAlgorithmException or NoSuchPaddingException, init
        // raises InvalidKeyException or InvalidAlgorithmParameterException, and doFinal raises
        // IllegalBlockSizeException or BadPaddingException. Only the missing-algorithm case
        // returns the input as is; every other listed case runs the same fallback. Exceptions
        // outside this list propagate to the caller.
        val keySpec = SecretKeySpec(key, "AES")
        val ivSpec = IvParameterSpec(iv)
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            return cipher.doFinal(input)
        } catch (e: NoSuchAlgorithmException) {
            LogFacade.error("", "sdk cipher.decrypt new key failed:,input len:" + input.size + ",input data:" + input.contentToString(), e)
            // do not decrypt to keep data still readable
            return input
        } catch (e: InvalidKeyException) {
            // Fallback sequence: initialize SimInfoReader, read phoneType, then return whatever
            // decryptOld yields, which may be null; each handler below repeats these steps for its
            // own exception type.
            LogFacade.error("", "sdk cipher.decrypt new key failed:,input len:" + input.size + ",input data:" + input.contentToString(), e)
            try {
                SimInfoReader.init(ctx)
            } catch (e2: Exception) {
                // reading the phone info is best effort
            }
            // phoneType is read even when init threw, so it holds whatever value SimInfoReader has
            // at that point.
            val phoneType = SimInfoReader.phoneType
            if (phoneType != 0) {
                val imei: String? = null
                if (!TextUtils.isEmpty(imei)) {
                    throw NullPointerException()
                }
                LogFacade.debug("", "## no imei though phone type=$phoneType")
            }
            // decryptOld gets a key spec built from the same key bytes plus the original IV spec
            // and input.
            return decryptOld(SecretKeySpec(key, "AES"), ivSpec, input)
        } catch (e: InvalidAlgorithmParameterException) {
            LogFacade.error("", "sdk cipher.decrypt new key failed:,input len:" + input.size + ",input data:" + input.contentToString(), e)
            try {
                SimInfoReader.init(ctx)
            } catch (e2: Exception) {
                // reading the phone info is best effort
            }
            val phoneType = SimInfoReader.phoneType
            if (phoneType != 0) {
                val imei: String? = null
                if (!TextUtils.isEmpty(imei)) {
                    throw NullPointerException()
                }
                LogFacade.debug("", "## no imei though phone type=$phoneType")
            }
            return decryptOld(SecretKeySpec(key, "AES"), ivSpec, input)
        } catch (e: NoSuchPaddingException) {
            // Reached when Cipher.getInstance rejects the padding scheme, before init runs.
            LogFacade.error("", "sdk cipher.decrypt new key failed:,input len:" + input.size + ",input data:" + input.contentToString(), e)
            try {
                SimInfoReader.init(ctx)
            } catch (e2: Exception) {
                // reading the phone info is best effort
            }
            val phoneType = SimInfoReader.phoneType
            if (phoneType != 0) {
                val imei: String? = null
                if (!TextUtils.isEmpty(imei)) {
                    throw NullPointerException()
                }
                LogFacade.debug("", "## no imei though phone type=$phoneType")
            }
            return decryptOld(SecretKeySpec(key, "AES"), ivSpec, input)
        } catch (e: IllegalBlockSizeException) {
            // Thrown by doFinal when the input length isn't a multiple of the 16-byte block; a
            // 20-byte input, for example, lands here.
            LogFacade.error("", "sdk cipher.decrypt new key failed:,input len:" + input.size + ",input data:" + input.contentToString(), e)
            try {
                SimInfoReader.init(ctx)
            } catch (e2: Exception) {
                // reading the phone info is best effort
            }
            val phoneType = SimInfoReader.phoneType
            if (phoneType != 0) {
                val imei: String? = null
                if (!TextUtils.isEmpty(imei)) {
                    throw NullPointerException()
                }
                LogFacade.debug("", "## no imei though phone type=$phoneType")
            }
            return decryptOld(SecretKeySpec(key, "AES"), ivSpec, input)
        } catch (e: BadPaddingException) {
            // Thrown by doFinal when the padding check fails after decryption, the usual result of
            // a key or IV that differs from the one used to encrypt, or of corrupted bytes.
            LogFacade.error("", "sdk cipher.decrypt new key failed:,input len:" + input.size + ",input data:" + input.contentToString(), e)
            try {
                SimInfoReader.init(ctx)
            } catch (e2: Exception) {
                // reading the phone info is best effort
            }
            val phoneType = SimInfoReader.phoneType
            if (phoneType != 0) {
                val imei: String? = null
                if (!TextUtils.isEmpty(imei)) {
                    throw NullPointerException()
                }
                LogFacade.debug("", "## no imei though phone type=$phoneType")
            }
            return decryptOld(SecretKeySpec(key, "AES"), ivSpec, input)
        }
    }

    /**
     * Second decryption attempt used only by decrypt's fallback: a fresh Cipher with the given
     * specs, returning the plaintext or, after logging any listed failure, null. Unlike decrypt, a
     * missing algorithm also yields null here rather than the input.
     */
    private fun decryptOld(keySpec: SecretKeySpec, ivSpec: IvParameterSpec, input: ByteArray?): ByteArray? {
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            return cipher.doFinal(input)
        } catch (e: InvalidKeyException) {
            LogFacade.error("", "sdk cipher.decrypt old key failed:,input len:" + input!!.size + ",input data:" + input.contentToString(), e)
        } catch (e: InvalidAlgorithmParameterException) {
            LogFacade.error("", "sdk cipher.decrypt old key failed:,input len:" + input!!.size + ",input data:" + input.contentToString(), e)
        } catch (e: NoSuchAlgorithmException) {
            LogFacade.error("", "sdk cipher.decrypt old key failed:,input len:" + input!!.size + ",input data:" + input.contentToString(), e)
        } catch (e: NoSuchPaddingException) {
            LogFacade.error("", "sdk cipher.decrypt old key failed:,input len:" + input!!.size + ",input data:" + input.contentToString(), e)
        } catch (e: IllegalBlockSizeException) {
            LogFacade.error("", "sdk cipher.decrypt old key failed:,input len:" + input!!.size + ",input data:" + input.contentToString(), e)
        } catch (e: BadPaddingException) {
            LogFacade.error("", "sdk cipher.decrypt old key failed:,input len:" + input!!.size + ",input data:" + input.contentToString(), e)
        }
        return null
    }

    // 根据result code 拿对应错误文案
    @JvmStatic
    fun getErrorMessage(ctx: Context, resCode: Int): String {
        // A when expression picks a string resource for the code, and any unlisted code gets
        // R.string.ka. Some codes share a resource: 200 and 0 give kt, 453 and 455 give kk, 456
        // and 457 give k5, and 25, 31 and 32 give j3. For example, 455 resolves to kk and 999 to
        // ka.
        return ctx.getString(
            when (resCode) {
                200, 0 -> R.string.kt
                2 -> R.string.ki
                3 -> R.string.k_
                4 -> R.string.k8
                5 -> R.string.k9
                6 -> R.string.kd
                8 -> R.string.kb
                10 -> R.string.k7
                11 -> R.string.kg
                13 -> R.string.ku
                14 -> R.string.kj
                15 -> R.string.kc
                16 -> R.string.kq
                17 -> R.string.ko
                18 -> R.string.kp
                453 -> R.string.kk
                454 -> R.string.km
                455 -> R.string.kk
                456 -> R.string.k5
                457 -> R.string.k5
                420 -> R.string.ks
                19 -> R.string.k6
                404 -> R.string.vd
                532 -> R.string.ajf
                533 -> R.string.a2x
                21 -> R.string.sn
                28 -> R.string.zg
                23 -> R.string.aj6
                24 -> R.string.at
                521 -> R.string.uw
                524 -> R.string.a1v
                25, 31, 32 -> R.string.j3
                422 -> R.string.uu
                461 -> R.string.kn
                541 -> R.string.ke
                540 -> R.string.kr
                else -> R.string.ka
            }
        )
    }

    @JvmStatic
    fun getLauncherClassName(context: Context): String? {
        // Builds a MAIN/LAUNCHER intent limited to this app's own package, so only its own entry
        // activity can match.
        val pm = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN)
        intent.setPackage(context.packageName)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        return try {
            // MATCH_DEFAULT_ONLY matches only activities that also declare CATEGORY_DEFAULT, so a
            // second lookup with no flags runs when the first gives null. The result is the
            // activity's class name, or null when neither lookup matches or the package manager
            // throws.
            val ri = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                ?: pm.resolveActivity(intent, 0)
            ri?.activityInfo?.name
        } catch (e: Exception) {
            Log.e("BadgeHelper", "getLauncherClassName failed ${e.message}")
            null
        }
    }

    @JvmStatic
    fun reset() {
        // The country-code block below runs only when AppContext2 holds a context; later steps run
        // either way.
        ImChatModule.getExportWrapper(IndexedSet::class.java)?.reset()
        val context = AppContext2.getContext()
        if (context != null) {
            // Empty strings overwrite the stored cd, rcd and state values through
            // CountryCodeListener.saveParams when that service is registered, and both in-memory
            // country-code caches are then nulled.
            val map = HashMap<String, Any?>()
            map["cd"] = ""
            map["rcd"] = ""
            map["state"] = ""
            ServiceRegistry2.getService(CountryCodeListener::class.java)?.saveParams(map)
            CountryCodeUtil.countryCodeCache = null
            CountryCodeUtil.realCountryCodeCache = null
            try {
                // A new empty list replaces reportedKeys before the old one is cleared, so
                // anything reading the field after the swap sees the new list.
                val cached = CountryCodeUtil.reportedKeys
                CountryCodeUtil.reportedKeys = ArrayList<Any?>()
                cached.clear()
            } catch (e: Throwable) {
                // clearing the cache is best effort
            }
            CountryCodeUtil.sampleCountryCodeReport("clearServerCountryCode", "", "")
        }
        // The relation reset: the follow table behind FollowProvider is emptied.
        val context1 = AppContext2.getContext()
        try {
            // A null selection and null arguments ask the provider for every row; only
            // IllegalArgumentException is caught here, and the !! throws if AppContext2 has no
            // context.
            context1!!.contentResolver.delete(FollowProvider.CONTENT_URI, null, null)
        } catch (e: IllegalArgumentException) {
            LogFacade.warn("FollowDBUtils", "removeFollowUser on relations reset$e")
        }
        // UserInfoManager is marked unloaded and both its user cache and its pending-uid set are
        // emptied.
        val uf = UserInfoManager.getInstance()
        uf.loaded = false
        uf.userCache.clear()
        uf.pendingUids.clear()
        PrepareController.instance.reset()
        LiveFloatWindowManager.exitLiveFloat(AppContext2.getContext(), null)
        RoomSessionUtils.clearSessionEndInfo()
        // All three collections of the session state holder are emptied.
        val holder = SessionState2.SessionStateHolder.instance
        holder.cache.clear()
        holder.items.clear()
        holder.pendingItems.clear()
        // Seat fields return to their defaults: empty strings, zero counts, not visible, and
        // seatLevel -1 rather than 0.
        val sc = SeatConfig.getInstance()
        sc.hostName = ""
        sc.hostId = ""
        sc.seatIndex = 0
        sc.seatStatus = 0
        SeatConfig.setStringSafe(sc.avatarUrl, "")
        SeatConfig.setStringSafe(sc.avatarFrameUrl, "")
        SeatConfig.setStringSafe(sc.bgUrl, "")
        sc.seatLevel = -1
        sc.seatBadge = null
        sc.seatGroup = ""
        SeatConfig.setStringSafe(sc.bubbleUrl, "")
        sc.micName = ""
        sc.tag = ""
        sc.flagText = ""
        sc.count = 0
        sc.visible = false
        val appStatus = SharedPrefsFactory.getPrefs("app_status")
        // The base key and its _0 and _1 variants are removed only when the base key exists; each
        // remove is applied on its own.
        if (appStatus.contains("key_multi_room_type")) {
            YYLog.info("SharePrefManager", "clearCachedMultiRoomType() called")
            val editor = appStatus.edit()
            editor.remove("key_multi_room_type").apply()
            editor.remove("key_multi_room_type_0").apply()
            editor.remove("key_multi_room_type_1").apply()
        }
        SessionAbHelper.resetCommonReportAbFlag()
    }

    @JvmStatic
    fun createGradientDrawable(context: Context, attrs: AttributeSet?): GradientDrawable? {
        // Without attributes there is nothing to read, so null is returned and no drawable is
        // built.
        if (attrs == null) {
            return null
        }
        // Every attribute is read into a local before recycle() below, since a TypedArray can't be
        // used once recycled.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeBackground)
        val shape = a.getString(R.styleable.ShapeBackground_shape_shape)
        val config = GradientBackgroundConfig()
        // Any other shape name, including a missing one, maps to 0 like rectangle.
        config.shape = when {
            StringUtils.equal(shape, "rectangle", false) -> 0
            StringUtils.equal(shape, "oval", false) -> 1
            StringUtils.equal(shape, "line", false) -> 2
            StringUtils.equal(shape, "ring", false) -> 3
            else -> 0
        }
        val solidColor = a.getColor(R.styleable.ShapeBackground_shape_solidColor, 0)
        val topRadius = a.getDimension(R.styleable.ShapeBackground_shape_topRadius, 0.0f)
        val bottomRadius = a.getDimension(R.styleable.ShapeBackground_shape_bottomRadius, 0.0f)
        val radius = a.getDimension(R.styleable.ShapeBackground_shape_radius, 0.0f)
        val startRadius = a.getDimension(R.styleable.ShapeBackground_shape_startRadius, 0.0f)
        val endRadius = a.getDimension(R.styleable.ShapeBackground_shape_endRadius, 0.0f)
        val strokeWidth = a.getDimension(R.styleable.ShapeBackground_shape_strokeWidth, 0.0f)
        val strokeColor = a.getColor(R.styleable.ShapeBackground_shape_strokeColor, 0)
        val gradientType = a.getString(R.styleable.ShapeBackground_shape_gradientType)
        val gradientAngle = a.getInt(R.styleable.ShapeBackground_shape_angle, 0)
        val centerX = a.getFloat(R.styleable.ShapeBackground_shape_centerX, 0.5f)
        val centerY = a.getFloat(R.styleable.ShapeBackground_shape_centerY, 0.5f)
        val gradientRadius = a.getDimension(R.styleable.ShapeBackground_shape_gradientRadius, 0.0f)
        val startColor = a.getColor(R.styleable.ShapeBackground_shape_startColor, 0)
        val centerColor = a.getColor(R.styleable.ShapeBackground_shape_centerColor, 0)
        val endColor = a.getColor(R.styleable.ShapeBackground_shape_endColor, 0)
        val width = a.getDimension(R.styleable.ShapeBackground_shape_width, 0.0f)
        val height = a.getDimension(R.styleable.ShapeBackground_shape_height, 0.0f)
        val useLevel = a.getBoolean(R.styleable.ShapeBackground_shape_useLevel, false)
        val dashWidth = a.getDimension(R.styleable.ShapeBackground_shape_dashWidth, 0.0f)
        val dashGap = a.getDimension(R.styleable.ShapeBackground_shape_dashGap, 0.0f)
        a.recycle()
        // Stroke color, width and dash settings apply only for a positive stroke width, and the
        // width is truncated, so 1.5 px becomes 1.
        if (strokeWidth > 0.0f) {
            val cfg = config
            cfg.strokeColor = strokeColor
            cfg.strokeWidth = strokeWidth.toInt()
            cfg.dashWidth = dashWidth
            cfg.dashGap = dashGap
        }
        // Both sizes are set when either is positive, e.g. width 40.7 px with no height gives
        // width 40 and height 0.
        if (width > 0.0f || height > 0.0f) {
            val c = config
            c.width = width.toInt()
            c.height = height.toInt()
        }
        config.solidColor = solidColor
        config.useLevel = useLevel
        // getDimension returns pixels. A nonzero radius overrides all four sides, e.g. radius 8
        // with topRadius 4 gives 8 everywhere; the per-side values apply only when radius is 0.
        if (radius == 0.0f) {
            config.topCornerRadius = topRadius
            config.bottomCornerRadius = bottomRadius
            config.startCornerRadius = startRadius
            config.endCornerRadius = endRadius
        } else {
            config.topCornerRadius = radius
            config.bottomCornerRadius = radius
            config.startCornerRadius = radius
            config.endCornerRadius = radius
        }
        // Color 0 is also the default for an unset attribute, so the gradient turns on only when
        // the start or end color is nonzero.
        if (startColor != 0 || endColor != 0) {
            // A single 360 is added to negative angles, so -90 becomes 270.
            config.gradientAngle = if (gradientAngle < 0) gradientAngle + 360 else gradientAngle
            config.centerX = centerX
            config.centerY = centerY
            config.gradientRadius = gradientRadius
            config.startColor = startColor
            config.endColor = endColor
            // A zero center color is not copied, leaving the config's own default in place.
            if (centerColor != 0) {
                config.centerColor = centerColor
            }
            config.useGradient = true
            // Any gradient type other than "radial" or "sweep", including a missing one, maps to 0
            // like "linear".
            config.gradientType = when (gradientType) {
                null -> 0
                "linear" -> 0
                "radial" -> 1
                "sweep" -> 2
                else -> 0
            }
        }
        return config.createDrawable()
    }

    @JvmStatic
    fun hasBroadcastReceiver(context: Context?, intent: Intent?): Boolean {
        // The !! operators throw NullPointerException on a null context or intent. The result is
        // true when at least one registered receiver matches the intent, and false for an empty or
        // null result.
        val receivers = context!!.packageManager.queryBroadcastReceivers(intent!!, 0) ?: return false
        return receivers.isNotEmpty()
    }

    /** Awaits every Deferred in the list (kotlinx.coroutines.awaitAll) and returns their results in order. */
    @JvmStatic
    suspend fun awaitAll(deferredList: List<Any>): List<Any> {
        // If any Deferred fails, awaitAll throws that exception instead of returning a list.
        @Suppress("UNCHECKED_CAST")
        return (deferredList as List<Deferred<Any>>).awaitAll()
    }

    @JvmStatic
    fun listOf(vararg elements: Int): List<Int> {
        // No arguments give the shared immutable Collections.emptyList(); otherwise a new mutable
        // ArrayList keeps argument order, e.g. listOf(3, 1) gives [3, 1].
        if (elements.isEmpty()) {
            return Collections.emptyList()
        }
        val arrayList = ArrayList<Int>(elements.size)
        var i = 0
        while (i < elements.size) {
            val item = elements[i]
            arrayList.add(item)
            i += 1
        }
        return arrayList
    }
}
