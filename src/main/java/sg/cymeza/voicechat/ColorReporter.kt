/*
 * Singleton that sends login-protocol events through an optional ILoginProtocolReporter and does
 * colour math from sRGB and L* values via XYZ. It also builds JSON login parameter strings and
 * serves as an ObjectSupplier of new ordered sets. The report methods share the mutable reporter
 * field and send nothing while it is null.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.math.pow

object ColorReporter : ObjectSupplier {
    private const val EVENT_START = "start"
    private const val EVENT_SUCCESS = "success"
    private const val EVENT_FAILURE = "failure"

    /**
     * Each report call reads this at call time, and a RemoteException from it is swallowed.
     */
    var reporter: ILoginProtocolReporter? = null

    @JvmStatic
    fun reportStart(tag: String, message: String) {
        val extraData = LinkedHashMap<String?, String?>()
        try {
            reporter?.reportLoginProtocol(EVENT_START, tag, "local", 0, message, 0, extraData)
        } catch (ex: RemoteException) {
        }
    }

    /**
     * Delegates with an empty message, so it sends a success event carrying the fixed source
     * string linkd.
     */
    fun reportSuccess(tag: String) {
        reportLoginSuccess(tag)
    }

    @JvmStatic
    fun reportFailure(
        tag: String,
        resultCode: Int,
        loginName: String,
        resultMsg: String,
    ) {
        val extraData = LinkedHashMap<String?, String?>()
        try {
            reporter?.reportLoginProtocol(
                EVENT_FAILURE, tag, loginName, resultCode, resultMsg, 0, extraData
            )
        } catch (ex: RemoteException) {
        }
    }

    fun reportLoginSuccess(tag: String, message: String = "") {
        val extraData = LinkedHashMap<String?, String?>()
        try {
            reporter?.reportLoginProtocol(EVENT_SUCCESS, tag, "linkd", 0, message, 0, extraData)
        } catch (ex: RemoteException) {
        }
    }




    /**
     * Returns the relative luminance Y for L* = 50: (66 / 116)^3 * 100 ≈ 18.42.
     */
    fun inverseLabLightness(): Float {
        return ((50.0f + 16.0) / 116.0).pow(3.0).toFloat() * 100
    }

    /**
     * Thresholds for the piecewise L* to Y conversion in labToArgb.
     */
    private const val EPSILON = 0.008856452f
    private const val KAPPA = 903.2963f

    val xyzToLmsMatrix = arrayOf(
        floatArrayOf(0.401288f, 0.650173f, -0.051461f),
        floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
        floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
    )
    val lmsToXyzMatrix = arrayOf(
        floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
        floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
        floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
    )
    val whitePointD65 = floatArrayOf(95.047f, 100.000f, 108.883f)
    val rgbToXyzMatrix = arrayOf(
        floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
        floatArrayOf(0.2126f, 0.7152f, 0.0722f),
        floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
    )

    /**
     * Undoes the sRGB transfer curve and scales to 0..100: 255 gives 100, and 10 gives 10 / 255 /
     * 12.92 * 100 ≈ 0.30.
     */
    fun srgbToLinearPercent(i: Int): Float {
        val value: Float = i / 255.0f
        val linear: Float =
            if (value <= 0.04045f) value / 12.92f else ((value + 0.055f) / 1.055f).pow(2.4f)
        return linear * 100.0f
    }

    /**
     * Treats X as lightness L*. Below 1 it returns opaque black and above 99 opaque white. For 50,
     * fy = 66 / 116 ≈ 0.569 and fy^3 ≈ 0.184, so the XYZ passed to ColorUtil is ≈ (17.51, 18.42,
     * 20.06).
     */
    fun labToArgb(X: Float): Int {
        if (X < 1.0f) {
            return 0xFF000000.toInt()
        }
        if (X > 99.0f) {
            return 0xFFFFFFFF.toInt()
        }
        val fy = (X + 16.0f) / 116.0f
        var y = 0f
        if (X > 8.0f) {
            y = fy * fy * fy
        } else {
            y = X / KAPPA
        }
        val d = if (fy * fy * fy > EPSILON) {
            fy * fy * fy
        } else {
            (fy * 116.0f - 16.0f) / KAPPA
        }
        return ColorUtil.xyzToColor(
            (d * whitePointD65[0]).toDouble(), (y * whitePointD65[1]).toDouble(),
            (d * whitePointD65[2]).toDouble()
        )
    }

    /**
     * For uid 5, a null name, auto true and deletion false this gives
     * {"login_name":"","uid":5,"auto":1,"deletion":false}. auto becomes 1 or 0, while deletion
     * stays a boolean.
     */
    @JvmStatic
    fun buildLoginParams(uid: Int, loginName: String?, auto: Boolean, deletion: Boolean): String {
        val params = JSONObject()
        try {
            params.put("login_name", loginName ?: "")
            params.put("uid", uid)
            params.put("auto", if (auto) 1 else 0)
            params.put("deletion", deletion)
        } catch (ignored: JSONException) {
        }
        return params.toString()
    }

    @JvmStatic
    fun buildResDataParams(resData: String?, autoLogin: Boolean): String {
        val params = JSONObject()
        try {
            params.put("res_data", resData ?: "")
            params.put("auto", if (autoLogin) 1 else 0)
        } catch (ignored: JSONException) {
        }
        return params.toString()
    }

    fun closeStream(outputStream: ByteArrayOutputStream) {
        try {
            outputStream.close()
        } catch (ignored: IOException) {
        }
    }

    /**
     * Each call returns a new empty insertion-ordered set.
     */
    override fun create(): Any {
        return LinkedHashSet<Any?>()
    }

}
