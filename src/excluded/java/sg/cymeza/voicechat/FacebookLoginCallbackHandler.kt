package sg.cymeza.voicechat

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import com.facebook.CustomTabActivity
import kotlin.jvm.functions.Function0

internal class FacebookLoginCallbackHandler(
    private val activity: BaseActivity,
    private val permissions: ArrayList<String>,
    private val authResultListener: FacebookLoginCallback
) : ActivityResultHandler {
    /**
     * Built on first use, which is the first onActivityResult call.
     */
    private val callbackManager by lazy(
        object : Function0<LoginCallbackManager> {
            override fun invoke(): LoginCallbackManager {
                return CallbackManagerFactory.getInstance()
            }
        })

    /**
     * Enables CustomTabActivity only when the manifest meta-data value is exactly "true".
     */
    init {
        val application = AppContextHolder.getContext()
        var string = ""
        // A lookup failure or missing key leaves the value empty, which disables the component.
        try {
            val applicationInfo = application.packageManager
                .getApplicationInfo(application.packageName, 128)
            val bundle = applicationInfo.metaData
            if (bundle != null) {
                val value = bundle.get("com.facebook.katana.open.chrome")
                if (value != null) {
                    string = value.toString()
                }
            }
        } catch (e: Exception) {
        }
        val enable = TextUtils.equals(string,"true")
        val compoment = ComponentName(activity, CustomTabActivity::class.java)
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        activity.packageManager.setComponentEnabledSetting(compoment,if(enable) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP)
    }


    /**
     * Forwards every result and claims it as handled, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        callbackManager.onActivityResult(requestCode, resultCode, data)
        return true
    }
}
