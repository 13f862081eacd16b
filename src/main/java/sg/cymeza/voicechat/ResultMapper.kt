/*
 * Holds process-wide mutable references to callbacks, providers and a daemon thread with its
 * handler, plus stateless helpers for dialog sizing, toasts, port lookup and reflective activity
 * checks. Nullable references start as null, while the lateinit ones throw if read before
 * assignment, so they must be set first.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Handler
import android.os.HandlerThread
import java.lang.reflect.Method
import java.util.HashMap

object ResultMapper {
    @JvmField
    var cacheA: ProgressCallback? = null
    @JvmField
    var cacheB: AudioFullLinkListener? = null
    @JvmField
    var cacheC: HashMapCallback? = null
    @JvmField
    var cacheD: PreferenceAccessor? = null
    @JvmStatic
    lateinit var yyGlobalWrapper: NameProvider
    @JvmStatic
    lateinit var settingsManagerWrapper: TokenProvider
    @JvmField
    var cacheG: Counter2? = null
    @JvmStatic
    lateinit var yyDebugWrapper: StatusSource
    @JvmField
    var cacheR: IntProvider? = null
    @JvmStatic
    lateinit var proxyInfoHelperWrapper: ProxyInfoHelper
    @JvmField
    var cacheS: CaptureMarker? = null
    @JvmField
    var daemonThread: HandlerThread? = null
    @JvmField
    var daemonHandler: Handler? = null
    @JvmField
    var networkHooks: NetworkHooks? = null
    @JvmField
    var globalConfigCallback: SdkConfigProvider? = null
    @JvmField
    var sysInfoCallback: AppInfoProvider? = null
    @JvmField
    var linkInfoCallback: SignalStrengthProvider? = null

    @JvmStatic
    fun unwrapSuccess(result: Result4<*>): Any? {
        return if (result is Result4.Success<*>) {
            result.data
        } else
            null
    }

    @JvmStatic
    fun resetScreenOrientation(activity: Activity): Boolean {
        return try {
            // Reads the private mActivityInfo field by reflection and sets the orientation to -1,
            // the unspecified value; any reflective failure returns false instead of throwing.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field[activity] as ActivityInfo
            activityInfo.screenOrientation = -1
            field.isAccessible = false
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun getPort(scheme: String, host: String): Int {
        val url = "$scheme://$host"
        val session = HttpClientRegistry.settings?.sessionProvider
        val portMap: HashMap<String, Int> = session?.presenter?.intParams ?: HashMap()

        val port = portMap[url] ?: -1
        YYLog.warn("BH-HamoHttp", "getPort, $url, port=$port")
        return port
    }

    @JvmStatic
    fun showResourceToast(resId: Int, duration: Int, flag: Int) {
        var duration = duration
        // Bit 0 of flag forces duration 0, so flag 3 forces 0 while flag 2 keeps the given
        // duration.
        if (flag and 1 != 0) {
            duration = 0
        }

        val text: String = try {
            NewResourceUtils.getString(resId)
        } catch (e: Exception) {
            ResourceUtils.getString(resId)
        }

        ToastUtils.showToast(duration, text)
    }

    @JvmStatic
    fun getDialogHeight(activity: Activity?): Int {
        // Without an activity this is 75% of the display-metrics height, so 2000 gives 1500;
        // otherwise it is real height minus status bar minus a quarter of display height, so 2400
        // - 100 - 500 = 1800.
        return if (null == activity) (ResourceUtils.getDisplayMetrics().heightPixels.toFloat() * 0.75f).toInt()
        else ScreenUtils.getRealHeight(activity) - ScreenUtils.getWindowStatusBarHeight(activity.window) -
            ((1.0f - 0.75f) * ScreenUtils.getDisplayHeight(activity).toFloat()).toInt()
    }

    /**
     * 判断activity窗口是否为透明或浮动窗口
     *
     * @param activity 要检查的activity
     * @return 透明或浮动时为true，反射失败时为false
     */
    @JvmStatic
    fun isActivityTranslucent(activity: Activity): Boolean {
        val method: Method
        val translucent: Boolean
        var typedArray: TypedArray? = null
        // The styleable array is read from an internal class by reflection; any exception returns
        // false, and the finally block recycles the typed array on every path.
        try {
            typedArray = activity.obtainStyledAttributes(
                Class.forName("com.android.internal.R\$styleable").getField("Window")
                    .get(null) as IntArray
            )
            method = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            method.isAccessible = true
            translucent = method.invoke(null, typedArray as Any) as Boolean
        } catch (e: Exception) {
            return false
        } finally {
            typedArray?.recycle()
        }

        // Restoring accessibility is best effort; failures are ignored and the computed result is
        // still returned.
        try {
            method.isAccessible = false
        } catch (e: Exception) {
        }

        return translucent
    }
}
