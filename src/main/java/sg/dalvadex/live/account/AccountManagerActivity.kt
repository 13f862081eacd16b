/*
 * Shows the user's bound phone number and two third-party account rows, and lets the user bind or
 * manage them. onCreate inflates the layout and wires throttled clicks. runPendingTasks subscribes
 * to the view model's channelUserNames so each update redraws the rows through checkBoundAccount,
 * then refreshes the phone row and queries the bindings. checkThirdPartyBinding sends that query
 * to the account service, whose map reply goes to the view model. bindThirdAccount either
 * authorizes an unbound type or opens ThirdAccountManagerActivity for a bound one, and both paths
 * end by querying again.
 */
package sg.dalvadex.live.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.AccountManagerActivityBinding
import sg.cymeza.voicechat.AccountManagerViewModel
import sg.cymeza.voicechat.ActionFunction
import sg.cymeza.voicechat.ActionRunner2
import sg.cymeza.voicechat.DeferredAction3
import sg.cymeza.voicechat.GoogleLoginHandler
import sg.cymeza.voicechat.IntLog
import sg.cymeza.voicechat.IntPairLog
import sg.cymeza.voicechat.LastLocationProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper
import sg.cymeza.voicechat.MapResultListener
import sg.cymeza.voicechat.MultiTaskFunction
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.StatusCallback
import sg.cymeza.voicechat.SvgaSdkHelper
import sg.cymeza.voicechat.ThirdPartyLoginHelper
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.applyUnderline
import sg.cymeza.voicechat.throttleClick
import sg.cymeza.voicechat.visibleIfTrue

class AccountManagerActivity : AbstractTaskHandler() {

    /**
     * Last phone number written into the phone row. It starts as null, so a first refresh with a
     * null number returns early and leaves the row as laid out; only the red dot is updated.
     */
    var lastAccountName: String? = null
    val viewModel by viewModels<AccountManagerViewModel>()
    /**
     * Set in onCreate and null before it, so every access goes through safe calls.
     */
    var binding: AccountManagerActivityBinding? = null

    override fun runPendingTasks() {
        super.runPendingTasks()
        // Observed with the activity as owner, so updates arrive only while it is started and stop
        // when it is destroyed.
        viewModel.channelUserNames.observe(this, Observer { names -> showThirdBindings(names) })
        refreshAccountName()
        checkThirdPartyBinding()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflated = AccountManagerActivityBinding.inflate(layoutInflater)
        binding = inflated
        setContentView(inflated.root)

        inflated.titleBar.ivBack.throttleClick(200L) { finish() }
        inflated.titleBar.tvBarTitle.applyUnderline()
        // The title comes from NewResourceUtils, with ResourceUtils as the fallback if that call
        // throws.
        inflated.titleBar.tvBarTitle.text = try {
            NewResourceUtils.getString(R.string.ajj)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.ajj)
        }
        inflated.actionView.throttleClick(200L, ActionRunner2(this, 1))
        inflated.googleView.throttleClick(200L, MultiTaskFunction(this, 1))
        inflated.facebookView.throttleClick(200L, DeferredAction3(this, 0))
        inflated.contentLayout.throttleClick(200L, ActionFunction(this, 0))
    }

    override fun onResume() {
        super.onResume()
        refreshAccountName()
    }

    /**
     * Called from runPendingTasks and on every onResume. Example: with phone "123", the cache
     * becomes "123" and the row is activated with icon yv and the number; a later call with the
     * same number returns right after the red-dot update.
     */
    fun refreshAccountName() {
        val phoneNumber = UserInfoHelper.instance.phoneNumber
        // The red dot asks for a phone number to be bound; it is recomputed on every call.
        binding?.actionView?.binding?.viewRedDot?.visibleIfTrue(phoneNumber.isNullOrEmpty())
        if (TextUtils.equals(phoneNumber, lastAccountName)) {
            return
        }

        lastAccountName = phoneNumber

        // Null and "" both take the unbound branch, so the !! below only runs on a non-empty
        // number.
        if (!TextUtils.isEmpty(phoneNumber)) {
            binding?.actionView?.isActivated = true
            binding?.actionView?.binding?.ivChannel?.setImageResource(R.drawable.yv)
            binding?.actionView?.setContent(phoneNumber!!)
        } else {
            binding?.actionView?.isActivated = false
            binding?.actionView?.binding?.ivChannel?.setImageResource(R.drawable.yw)
            binding?.actionView?.setContent("")
        }
    }

    /** Shows each third-party row as bound (activated, with the channel user name) or not. */
    private fun showThirdBindings(names: Map<Int, String?>?) {
        // A null map counts as empty, so both rows show as unbound with empty text.
        val map = names ?: emptyMap()
        binding?.facebookView?.let { row ->
            val (bound, text) = checkBoundAccount(1, map)
            row.isActivated = bound
            row.setContent(text)
        }
        binding?.googleView?.let { row ->
            val (bound, text) = checkBoundAccount(8, map)
            row.isActivated = bound
            row.setContent(text)
        }
    }

    /**
     * Asks the account service for the third-party bindings; the reply goes to the view model.
     * When the account manager is null, nothing is queried and nothing is logged.
     */
    fun checkThirdPartyBinding() {
        val model = viewModel
        LogHelper.i("AccountManagerViewModel", "check3rdBinding")
        try {
            // A null manager returns from inside the try, before any call or log.
            val accountManager = ServiceGlobals.getLiveAccountManager() ?: return
            try {
                accountManager.checkBinding(object : MapResultListener.Stub() {
                    override fun onMapResult(result: Map<*, *>?) {
                        model.onBindingResult(result)
                    }

                    override fun onErrorCode(code: Int) {
                        IntLog.log("check3rdBinding onErrorCode: ", code, "AccountManagerActivity#")
                    }
                })
            } catch (e: RemoteException) {
                // the remote service is gone; nothing to report
            }
        } catch (e: Exception) {
            // Any other exception, including one from getLiveAccountManager, is logged here
            // instead of propagating.
            LogHelper.e("AccountManagerViewModel", "check3rdBinding Exception:", e)
        }
    }

    fun bindThirdAccount(type: Int) {
        val channelUserNames = viewModel.channelUserNames.value

        // A type counts as unbound here when the map is missing or maps it to null, while
        // checkBoundAccount counts a key mapped to null as bound.
        if (channelUserNames == null || channelUserNames[type] == null) {
            val callback = object : StatusCallback {
                override fun onStatus(i: Int) {
                    IntLog.log("onAuthProcessErr reason: ", i, "AccountManagerActivity#")
                }
                override fun onMessage(token: String) {
                    LogFacade.info("AccountManagerActivity#", "onAuthProcessSuc")
                    // A successful authorization queries the bindings again so the rows reflect
                    // the new account.
                    checkThirdPartyBinding()
                }
            }

            // Any type other than 1 and 8 does nothing when unbound.
            if (type == 1) {
                LastLocationProvider.requestLocation(this, false, callback)
            } else if (type == 8) {
                // The previous active request is released before it is replaced.
                LastLocationProvider.activeRequest?.release()
                // The new handler is stored as the active request, so the next type-8 call can
                // release it.
                GoogleLoginHandler(this, false, callback).also {
                    it.loginHelper = ThirdPartyLoginHelper()
                    it.bindHelper = SvgaSdkHelper()
                    LastLocationProvider.activeRequest = it
                }.doAuth()
            }
        } else {
            // For a bound type the manage screen gets the type and the stored user name; 1037
            // marks the result that onActivityResult handles.
            Intent(this, ThirdAccountManagerActivity::class.java).also {
                it.putExtra("login_type", type)
                it.putExtra("channel_user_name", channelUserNames[type])
                startActivityForResult(it, 1037)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        IntPairLog.log(
            "onActivityResult requestCode: ", requestCode, ", resultCode: ", resultCode,
            "AccountManagerActivity#"
        )
        // Only RESULT_OK from that screen queries again; any other result leaves the rows
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1037) {
            checkThirdPartyBinding()
        }
    }

    companion object {
        @JvmStatic
        fun checkBoundAccount(type: Int, map: Map<Int, String?>): Pair<Boolean, String> {
            val isBound = map.containsKey(type)
            val text = if (isBound) {
                val name = map[type]
                if (!name.isNullOrEmpty()) {
                    name
                } else {
                    try {
                        NewResourceUtils.getString(R.string.a8h)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.a8h)
                    }
                }
            } else {
                ""
            }
            return isBound to (text ?: "")
        }
    }
}
