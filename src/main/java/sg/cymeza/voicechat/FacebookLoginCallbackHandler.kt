/*
 * Drives a Facebook read-permission login for an activity and hands the outcome to a
 * FacebookLoginCallback. On construction it enables or disables the SDK's CustomTabActivity
 * according to an application meta-data flag. login() registers a callback on the lazily built
 * CallbackManager and starts the login. onActivityResult feeds the returned result into that same
 * manager, which then calls the registered callback.
 */
package sg.cymeza.voicechat

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import com.facebook.CallbackManager
import com.facebook.CustomTabActivity
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

internal class FacebookLoginCallbackHandler(
    private val activity: BaseActivity,
    private val permissions: ArrayList<String>,
    private val authResultListener: FacebookLoginCallback
) : ActivityResultHandler {
    /**
     * Built on first use; login() and onActivityResult must share this one instance for the result
     * to reach the registered callback.
     */
    val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    init {
        val application = AppContextHolder.getContext()
        var string = ""
        try {
            val applicationInfo = application.packageManager
                .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            val bundle = applicationInfo.metaData
            if (bundle != null) {
                val value = bundle.get("com.facebook.katana.open.chrome")
                if (value != null) {
                    string = value.toString()
                }
            }
        } catch (e: Exception) {
        }
        // A missing bundle, a missing key or a failed lookup leaves the empty string, so only the
        // exact value "true" enables the custom tab activity.
        val enable = TextUtils.equals(string,"true")
        val compoment = ComponentName(activity, CustomTabActivity::class.java)
        // DONT_KILL_APP keeps the app process running when the component state changes.
        activity.packageManager.setComponentEnabledSetting(compoment,if(enable) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP)
    }


    /**
     * Registers for the login outcome and opens the Facebook login screen; the result comes back
     * through onActivityResult. A cancel is reported as code 5, an error as code 6.
     */
    fun login() {
        val manager = LoginManager.getInstance()
        manager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = authResultListener.onSuccess(result)

            override fun onCancel() = authResultListener.onError(5, FacebookException("login cancelled"))

            override fun onError(error: FacebookException) = authResultListener.onError(6, error)
        })
        FileHelper.pendingResultHandler = this
        manager.logInWithReadPermissions(activity, permissions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        callbackManager.onActivityResult(requestCode, resultCode, data)
        return true
    }
}
