/*
 * Loads the accounts bound to the current user and turns them into a list of account-deletion
 * options. onBindStart registers this fragment with the live account manager through a
 * MapResultListenerHolder wrapped in a MapResultListenerStub. The service then answers through
 * onMapResult or onErrorCode. onMapResult builds phone-based SecurityConfig entries, then one
 * ThirdPartyConfig per recognised bound-account type, and posts an AccountConfigResolver to the
 * main thread. onHostReady detaches this fragment from the holder and drops it.
 */
package sg.cymeza.voicechat

import android.os.IBinder
import android.os.RemoteException
import android.widget.Toast
import com.yy.iheima.outlets.YYServiceUnboundException
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import sg.cymeza.voicechat.common.PhoneNumUtils

/**
 * The first step of account deletion: fetches the bound accounts and switches to the step that
 * verifies the current login method. It shows no config view of its own.
 */
class AccountSettingsActivity : DeleteAccountStepFragment(), MapResultListener {
    override val layoutRes: Int get() = 0

    /**
     * Set in onBindStart and cleared in onHostReady; while set, its listener is this fragment.
     */
    @JvmField
    var accountCallback: MapResultListenerHolder? = null

    /**
     * Keys are Int account types whose values are JSON strings carrying a "name" field; non-Int
     * keys are ignored, and a null result yields only the phone-based entries.
     */
    override fun onMapResult(result: MutableMap<Any?, Any?>?) {
        val configItems = ArrayList<SecurityConfig>()
        LogFacade.info(this.logTag, "onGetSuccess")

        // Null when the service is unbound. Empty when there is no config, the call throws
        // RemoteException or the number is 0. Otherwise it is "+" plus the number, e.g. 6512345678
        // becomes "+6512345678". Null and empty both skip the phone entries.
        val phone: String? = try {
            val config = ServiceGlobals.getConfig()
            if (config != null) {
                try {
                    val phoneNo = config.getPhoneNo()
                    val phoneNumUtilsUSERDEF = PhoneNumUtils.phonePattern
                    if (phoneNo != 0L) "+$phoneNo" else ""
                } catch (e: RemoteException) {
                    ""
                }
            } else {
                ""
            }
        } catch (e: YYServiceUnboundException) {
            null
        }

        // Handed to the resolver with the list; its element stays null unless the flag-gated
        // password entry below is created.
        val securityConfig = Ref.ObjectRef<SecurityConfig?>()

        if (phone == null || phone.length == 0) {
            LogFacade.error(this.logTag, "initConfig: 当前用户不存在电话号码")
        } else {
            // The password entry comes first and only when this flag is true; the verification
            // entry is added for every user with a phone.
            if (UserInfoHelper.SafeUserInfo.isFlagSet() == true) {
                val config = SecurityConfig(R.string.abt, phone, -1, "2", PasswordInputFragment::class.java)
                securityConfig.element = config
                configItems.add(config)
            }
            val deleteConfig = SecurityConfig(R.string.ia, phone, 4, "1", DeleteAccountVerifyFragment::class.java)
            configItems.add(deleteConfig)
        }

        if (result != null) {
            result.entries.forEach { entry ->
                val key = entry.key
                val value = entry.value
                val content = value?.toString()

                LogFacade.debug(logTag, "onGetSuccess: key = $key, content = $content")

                // Only types 1 and 8 map to resources: 1 gives configType 1 and account type "3",
                // 8 gives configType 3 and "4". Any other Int key is logged and skipped.
                if (key is Int) {
                    val type = key
                    var requestName = ""
                    // A missing value, invalid JSON or JSON without "name" leaves the name empty
                    // but keeps the entry.
                    if (!content.isNullOrEmpty()) {
                        try {
                            val json = JSONObject(content)
                            requestName = json.getString("name")
                        } catch (e: Exception) {
                            requestName = ""
                        }
                    }
                    val titleRes = when (type) {
                        1 -> R.string.a8y
                        8 -> R.string.a9m
                        else -> null
                    }
                    val configType = when (type) {
                        1 -> 1
                        8 -> 3
                        else -> null
                    }
                    val accountType = when (type) {
                        1 -> "3"
                        8 -> "4"
                        else -> null
                    }
                    val logoRes = when (type) {
                        1 -> R.drawable.acm
                        8 -> R.drawable.acn
                        else -> null
                    }
                    val descRes = when (type) {
                        1 -> R.string.i7
                        8 -> R.string.i8
                        else -> null
                    }

                    // configType is not checked because it is non-null exactly when these four
                    // are.
                    if (titleRes != null && accountType != null && logoRes != null && descRes != null) {
                        val thirdPartyConfig = ThirdPartyConfig(titleRes, requestName, configType, accountType, type, logoRes, descRes)
                        configItems.add(thirdPartyConfig)
                    } else {
                        LogFacade.debug(logTag, "onGetSuccess: 无法从该配置项中解析出正确的 config")
                    }
                }
            }
        }

        // The list is built on whichever thread delivers the result; the resolver runs only after
        // being posted to the main thread.
        val resolver = AccountConfigResolver(this, securityConfig, configItems)
        MainThreads.runOnMainThread(Runnable { resolver() })
    }

    /**
     * The service is handed MapResultListenerStub rather than this object.
     */
    override fun asBinder(): IBinder? {
        return null
    }

    /**
     * The failure screen is created on the main thread, mirroring the success path.
     */
    override fun onErrorCode(code: Int) {
        val message = "onGetFailed reason: $code"
        LogFacade.info(this.logTag, message)
        val onFailed = LazyScreenFactory(this, 1)
        MainThreads.runOnMainThread(Runnable { onFailed.invoke() })
    }

    override fun onBindStart() {
        super.onBindStart()
        // Visitors get no request; the host is closed straight away.
        if (LoginStateManager.SingletonHolder.INSTANCE.isVisitor()) {
            LogFacade.debug(logTag, "onYYCreate: 当前处于游客模式，无法进行账号注销功能")
            host.finish()
            return
        }

        // The service reaches this fragment only through this holder, which onHostReady later
        // detaches.
        val callback = MapResultListenerHolder(this)
        this.accountCallback = callback

        try {
            val liveAccountManager = ServiceGlobals.getLiveAccountManager()
            // When the manager is null, no request is sent and no toast is shown.
            liveAccountManager?.let {
                val stub = MapResultListenerStub(callback)
                try {
                    // A RemoteException, like other exceptions, closes the screen with a
                    // toast.
                    it.checkBinding(stub)
                } catch (e: RemoteException) {
                    throw e
                }
            }
        } catch (e: Exception) {
            LogFacade.error(logTag, "onYYCreate Exception: ", e)
            ToastUtils.showToastByResId(R.string.a03, Toast.LENGTH_SHORT)
            host.finish()
        }
    }

    override fun onHostReady() {
        super.onHostReady()
        // Clearing the holder's listener first cuts its link to this fragment, even if the stub
        // still holds the holder.
        this.accountCallback?.listener = null
        this.accountCallback = null
    }
}
