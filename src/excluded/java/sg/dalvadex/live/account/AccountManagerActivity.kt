package sg.dalvadex.live.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.AccountClickAction
import sg.cymeza.voicechat.AccountManagerState
import sg.cymeza.voicechat.AccountManagerViewModel
import sg.cymeza.voicechat.ActionViewClickAction
import sg.cymeza.voicechat.ChannelUserNamesHandler
import sg.cymeza.voicechat.ChannelUserNamesObserver
import sg.cymeza.voicechat.ContentClickAction
import sg.cymeza.voicechat.GoogleLoginHandler
import sg.cymeza.voicechat.IntLog
import sg.cymeza.voicechat.IntPairLog
import sg.cymeza.voicechat.LastLocationProvider
import sg.cymeza.voicechat.LayoutTitleBarBinding
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.StatusCallback
import sg.cymeza.voicechat.SubtitleClickAction
import sg.cymeza.voicechat.SvgaSdkHelper
import sg.cymeza.voicechat.ThirdBindingCallback
import sg.cymeza.voicechat.ThirdBindingListener
import sg.cymeza.voicechat.ThirdPartyLoginHelper
import sg.cymeza.voicechat.TitleBackAction
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.applyUnderline
import sg.cymeza.voicechat.throttleClick
import sg.cymeza.voicechat.visibleIfTrue
import sg.dalvadex.live.account.widget.CommonAccountManagerView

/**
 * Account settings screen. It shows the bound phone number and the third-party account rows, and
 * starts binding or management flows for each login type.
 */
class AccountManagerActivity : AbstractTaskHandler() {

    var lastAccountName: String? = null
    val viewModel by viewModels<AccountManagerViewModel>()
    var binding: AccountManagerState? = null

    /**
     * Each run registers a new observer on channelUserNames, then redraws the phone row and asks
     * the service again for the third-party bindings.
     */
    override fun runPendingTasks() {
        super.runPendingTasks()
        val channelUserNames = viewModel.channelUserNames
        val handler = ChannelUserNamesHandler(this, 0)
        channelUserNames.observe(this, ChannelUserNamesObserver(0, handler))
        refreshAccountName()
        checkThirdPartyBinding()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.a2, null, false)
        // missingId is set before each lookup, so the exception below names the first view that
        // was not found.
        var missingId = R.id.common_manager_item_facebook
        run {
            val facebookItem = ViewLookup.findChild(R.id.common_manager_item_facebook, view)
                    as CommonAccountManagerView? ?: return@run
            missingId = R.id.common_manager_item_google
            val googleItem = ViewLookup.findChild(R.id.common_manager_item_google, view)
                    as CommonAccountManagerView? ?: return@run
            missingId = R.id.common_manager_item_phone
            val phoneItem = ViewLookup.findChild(R.id.common_manager_item_phone, view)
                    as CommonAccountManagerView? ?: return@run
            missingId = R.id.iv_arrow
            val arrowView = ViewLookup.findChild(R.id.iv_arrow, view) as ImageView? ?: return@run
            missingId = R.id.layout_title_bar
            val titleBarView = ViewLookup.findChild(R.id.layout_title_bar, view) ?: return@run
            val titleBar = LayoutTitleBarBinding.bind(titleBarView)
            missingId = R.id.ll_account_cancellation
            val cancellationLayout = ViewLookup.findChild(R.id.ll_account_cancellation, view)
                    as LinearLayout? ?: return@run
            missingId = R.id.tv_account_cancellation
            val cancellationText = ViewLookup.findChild(R.id.tv_account_cancellation, view)
                    as TextView? ?: return@run

            val root = view as ConstraintLayout
            binding = AccountManagerState(
                root, facebookItem, googleItem, phoneItem, arrowView, titleBar,
                cancellationLayout, cancellationText
            )
            // The content view is set only after every required view was found. A missing one
            // throws instead of showing a partial screen.
            setContentView(root)

            binding?.labelView?.backButton?.throttleClick(200L, TitleBackAction(this, 0))

            binding?.labelView?.titleView?.applyUnderline()
            binding?.labelView?.titleView?.let {
                // NewResourceUtils is tried first. Any exception falls back to ResourceUtils for
                // the same string.
                val title = try {
                    NewResourceUtils.getString(R.string.ajj)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.ajj)
                }
                it.text = title
            }

            binding?.actionView?.throttleClick(200L, ActionViewClickAction(this, 1))

            binding?.subtitleView?.throttleClick(200L, SubtitleClickAction(this, 1))

            binding?.accountView?.throttleClick(200L, AccountClickAction(this, 0))

            binding?.contentLayout?.throttleClick(200L, ContentClickAction(this, 0))
            // Returning here skips the throw. The end of run is reached only through a return@run
            // from a failed lookup.
            return
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onResume() {
        super.onResume()
        // The phone number can change while another screen is on top, so the row is redrawn on
        // every resume.
        refreshAccountName()
    }

    fun refreshAccountName() {
        val phoneNumber = UserInfoHelper.instance.phoneNumber
        binding?.actionView?.let {
            // This is recomputed before the early return, so the clear view stays current even
            // when the number has not changed. A null isInserted does not count as false.
            val needsBinding = UserInfoHelper.instance.isInserted == false ||
                    phoneNumber.isNullOrEmpty()
            it.binding.clearView.visibleIfTrue(needsBinding)
        }
        // TextUtils.equals treats two nulls as equal. Because lastAccountName starts null, a first
        // call with no phone number returns here and leaves the row as inflated.
        if (TextUtils.equals(phoneNumber, lastAccountName)) {
            return
        }

        lastAccountName = phoneNumber

        if (!TextUtils.isEmpty(phoneNumber)) {
            binding?.actionView?.isActivated = true
            binding?.actionView?.let { it.binding.iconView.setImageResource(R.drawable.yv) }
            // The value is non-null here because TextUtils.isEmpty is true for null.
            binding?.actionView?.setContent(phoneNumber!!)
        } else {
            binding?.actionView?.isActivated = false
            binding?.actionView?.let { it.binding.iconView.setImageResource(R.drawable.yw) }
            binding?.actionView?.setContent("")
        }
    }

    /**
     * Asks the account service for the third-party bindings, and ThirdBindingCallback passes the
     * reply to the view model. When accountManager is null, nothing is queried and nothing is
     * logged.
     */
    fun checkThirdPartyBinding() {
        val model = viewModel
        LogHelper.i("AccountManagerViewModel", "check3rdBinding")
        try {
            val callback = ThirdBindingCallback(model)
            val accountManager = ServiceGlobals.accountManager()
            if (accountManager != null) {
                try {
                    accountManager.queryThirdBindInfo(ThirdBindingListener(callback))
                    // Return after a successful call, so the query is issued at most once.
                    return
                } catch (e: RemoteException) {
                    // the remote service is gone; nothing to report
                }
            }
        } catch (e: Exception) {
            LogHelper.e("AccountManagerViewModel", "check3rdBinding Exception:", e)
        }
    }

    /**
     * With no channel user name for this type, an auth flow starts: type 1 through
     * LastLocationProvider and type 8 through GoogleLoginHandler. Other types do nothing. When a
     * name exists, the management screen opens for result 1037.
     */
    fun bindThirdAccount(type: Int) {
        val channelUserNames = viewModel.channelUserNames.value

        if (channelUserNames == null || channelUserNames[type] == null) {
            val callback = object : StatusCallback {
                override fun onStatus(i: Int) {
                    IntLog.log("onAuthProcessErr reason: ", i, "AccountManagerActivity#")
                }
                override fun onMessage(token: String) {
                    LogFacade.info("AccountManagerActivity#", "onAuthProcessSuc")
                    checkThirdPartyBinding()
                }
            }

            if (type == 1) {
                LastLocationProvider.requestLocation(this, false, callback)
            } else if (type == 8) {
                // The previous active request is released before it is replaced.
                LastLocationProvider.activeRequest?.release()
                GoogleLoginHandler(this, false, callback).also {
                    it.loginHelper = ThirdPartyLoginHelper()
                    it.bindHelper = SvgaSdkHelper()
                    LastLocationProvider.activeRequest = it
                }.doAuth()
            }
        } else {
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
        // Bindings are queried again only when the management screen opened by bindThirdAccount
        // returns RESULT_OK.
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
            // This keeps the text non-null if the string lookup yields null.
            return isBound to (text ?: "")
        }
    }
}
