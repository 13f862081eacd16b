/*
 * Hosts the app's main screen: onCreate sets the theme and content view, inflates the home
 * fragment stub, registers NewUserTaskModel, DailyCheckInManager and SvipManager with RoleManager
 * (onDestroy unregisters the same three), logs signing and channel data, and sends visitors to
 * login. A kickoff takes a loop through the class: onKickOff builds a Bundle with
 * extra_visitor_mode 2, Navigator.startMainUi2 restarts MainActivity with CLEAR_TOP|SINGLE_TOP, an
 * existing instance gets it in onNewIntent, and handleVisitorModeStatus picks the kick dialog from
 * getKickReason(). Navigator and the companion object are the static entry points other screens
 * use to return here.
 */
package sg.dalvadex.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.pririza.mobile.edge2edge.Edge2EdgeCompat

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.ApmEventReporter
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppState
import sg.cymeza.voicechat.ChatHost
import sg.cymeza.voicechat.CommonAlertBuilder
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.DailyCheckInManager
import sg.cymeza.voicechat.HomeBottomInsetsListener
import sg.cymeza.voicechat.IndexLogger
import sg.cymeza.voicechat.KickoffLoginCallback
import sg.cymeza.voicechat.KickoffStatReporter
import sg.cymeza.voicechat.LaunchTimingLog
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.LoginEntrance
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.MainActivityLayoutBinding
import sg.cymeza.voicechat.NavBarContrastHelper
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.NewUserTaskModel
import sg.cymeza.voicechat.NotificationHelper
import sg.cymeza.voicechat.PackageUtils
import sg.cymeza.voicechat.PrivacyTextEncoder
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.RoleManager
import sg.cymeza.voicechat.ScheduleUtils
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.SignatureUtils
import sg.cymeza.voicechat.StandardsCommunityClickListener
import sg.cymeza.voicechat.SvipManager
import sg.cymeza.voicechat.AppScope
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper
import sg.cymeza.voicechat.CommonConfigFetcher
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.TempAlbumCleaner
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.ViewPageTracker
import sg.cymeza.voicechat.WebDataCodec
import sg.cymeza.voicechat.WorkManagerHolder
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.applyNavigationBarColor
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.getKickReason
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.maskPhoneNumber
import sg.cymeza.voicechat.prefs
import sg.dalvadex.live.component.ban.AppealReport
import sg.dalvadex.live.home.HomeFragment
import sg.dalvadex.live.login.report.LoginPageReporter
import sg.dalvadex.live.match.eye.notify.EyeMatchNotifyManager
import android.view.Gravity

/**
 * MainActivity - App 主界面 Activity
 */
class MainActivity : AbstractTaskHandler(), ChatHost {
    /**
     * Both reads in onCreate go through this one holder, first for setContentView and then for the
     * home fragment stub, so the stub is looked up in the same root that was set as content.
     */
    private val lazyBinding = lazyNone { MainActivityLayoutBinding.inflate(layoutInflater) }
    override fun isIMQuickFragmentActivity(): Boolean {
        return true
    }

    /**
     * On API 35 and up, edge-to-edge is turned off for the window, the navigation bar color is set
     * to 0 with its contrast scrim disabled, and bottom insets go to HomeBottomInsetsListener;
     * that path returns false, while older versions return true without touching the window.
     */
    override fun isIMQuickFragmentActivityAlt(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val window: Window = this.window
            Edge2EdgeCompat.Disabler.disable(window)
            window.applyNavigationBarColor(0)
            NavBarContrastHelper.disableNavBarContrast(window)
            findViewById<View>(android.R.id.content).setOnApplyWindowInsetsListener(HomeBottomInsetsListener(this))
            return false
        }
        return true
    }

    /**
     * Nothing happens while captureEnabled is false. Visitor mode 2 is the value
     * handleVisitorModeStatus treats as a kickoff, and attachExt is passed under the
     * blacklist-role key.
     */
    override fun onKickOff(reason: String?, attachExt: Int, deviceExtData: String?, accountExtData: String?) {
        if (!captureEnabled) {
            return
        }
        KickoffStatReporter.reportKickoff(attachExt, "MainActivity")
        ViewPageTracker.getInstance().reportViewPageTrack()
        ViewPageTracker.getInstance().clear()
        val params = Bundle()
        params.putInt("extra_visitor_mode", 2)
        params.putInt("extra_visitor_kickoff_role_for_blacklist", attachExt)
        if (!TextUtils.isEmpty(reason)) {
            // An empty or null reason leaves key_kickoff_data unset instead of storing an empty
            // string.
            params.putString("key_kickoff_data", reason)
        }
        // Both ext values are put even when null; handleUserBlackListNew later compares the device
        // value with "1".
        params.putString("key_kickoff_device_ext_data", deviceExtData)
        params.putString("key_kickoff_account_ext_data", accountExtData)
        startMainUiAfterLogoutForVisitor2(this, params)
    }

    /**
     * Activity启动入口
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchTimingLog.InstanceHolder.INSTANCE.mark("main_activity_create_time")
        // The theme is set before super.onCreate so the window and any views built during creation
        // use it.
        setTheme(R.style.gy)
        super.onCreate(savedInstanceState)
        val openIntent = intent
        if (openIntent != null) {
            val categories = openIntent.categories
            // A launcher start on top of an existing task is dropped unless the relaunch was allowed
            if (!isTaskRoot && TextUtils.equals("android.intent.action.MAIN", openIntent.action)
                && categories != null && categories.contains("android.intent.category.LAUNCHER")
                && !AppState.allowLauncherRelaunch
            ) {
                LogFacade.warn("MainActivity", "MainActivity: onCreate not taskRoot finish it")
                finish()
                Trace.endSection()
                return
            }
            // The flag is cleared on each start that gets past the check, so one permission covers
            // only one launcher relaunch.
            AppState.allowLauncherRelaunch = false
        }
        setContentView(lazyBinding.value.root)
        // The three RoleManager registrations below are undone one for one in onDestroy.
        RoleManager.instance.register(NewUserTaskModel)
        val workManager = DailyCheckInManager
        // A new work manager is created for this activity and assigned before DailyCheckInManager
        // is registered and schedules its reset; onDestroy releases it and sets it back to null.
        workManager.workManager = WorkManagerHolder.create(this)
        RoleManager.instance.register(workManager)
        DailyCheckInManager.scheduleDailyReset()
        RoleManager.instance.register(SvipManager)
        // The common configs (CommonConfigFetcher's keys: ban labels, the SVIP entrance, ...) are asked each start.
        AppScope.global.launch { CommonConfigFetcher.update() }
        // So is the special package's entrance: HomeStatusComponent asks it on a role change, which a login makes before this screen.
        RechargeBundleHelper.refresh(null)
        // taskWaitFinish records the wall-clock milliseconds spent inside
        // ScheduleUtils.startMainWait.
        val oStart = System.currentTimeMillis()
        ScheduleUtils.startMainWait()
        ApmEventReporter.taskWaitFinish = System.currentTimeMillis() - oStart
        val mainIntent = intent
        val mainAction = mainIntent.action
        val extra = mainIntent.categories
        // Despite its name this collects the extras, with no separator between pairs: extras
        // from_login=true and from_in_app=true give "from_login:truefrom_in_app:true".
        val openCategories = StringBuilder()
        mainIntent.extras?.let { bundle ->
            for (key in bundle.keySet()) {
                openCategories.append(key).append(":").append(bundle.get(key))
            }
        }

        YYLog.info(
            "MainActivity",
            "main activity create action:$mainAction categories:$extra extra:$openCategories num:${CompatBaseActivity.createdActivityCount}"
        )

        // The cleanup is posted to the IO executor with a 10000 ms delay, and only while
        // TempAlbumCleaner.cleaned is false.
        if (!TempAlbumCleaner.cleaned) {
            AppExecutors.get().postDelayed(TaskType.IO, 10000L) { TempAlbumCleaner.cleanTempAlbums() }
        }

        val vsHomeFragment = lazyBinding.value.vsHomeFragment
        // Any exception from inflating the home fragment stub is dropped, so the rest of onCreate
        // still runs.
        runCatching { vsHomeFragment.inflate() }

        LaunchTimingLog.InstanceHolder.INSTANCE.mark("main_activity_create_down")

        val appPackageManager = AppContextHolder.getContext().packageManager
        val appPackageName = AppContextHolder.getContext().packageName
        var smsHash: String? = null
        var info: PackageInfo? = null
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; a NameNotFoundException is dropped here,
            // leaving info null.
            info = appPackageManager.getPackageInfo(appPackageName, 64)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        val signatures = info!!.signatures
        // Only the first signature goes into the text that is hashed.
        val signText = appPackageName + " " + signatures[0].toCharsString()
        try {
            // SMS Retriever app hash: the first 11 base64 chars of the first 9 bytes of sha256("<pkg> <signature>")
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(signText.toByteArray(StandardCharsets.UTF_8))
            // Flag 3 combines Base64.NO_PADDING and NO_WRAP. Nine bytes are 72 bits, which encode
            // to exactly 12 characters with no padding, and substring keeps the first 11.
            val hash = Base64.encodeToString(Arrays.copyOfRange(digest.digest(), 0, 9), 3).substring(0, 11)
            LogFacade.debug("KeyStoreUtils", "pkg: $appPackageName -- googleSMSHashCode: $hash")
            smsHash = hash
        } catch (e: NoSuchAlgorithmException) {
            LogFacade.error("KeyStoreUtils", "hash:NoSuchAlgorithm", e)
        }
        // smsHash is still null here when SHA-256 was not available.
        LogFacade.verbose("KeyStoreUtils", "google sms hash: $smsHash")
        val context: Context = AppContextHolder.getContext()
        try {
            // Every signature is hashed with SHA-1 and logged with Base64 flag 0 (DEFAULT), which
            // ends the text with a line break; any failure skips the remaining signatures without
            // a log.
            for (signature in context.packageManager.getPackageInfo(context.packageName, 64).signatures) {
                val digest = MessageDigest.getInstance("SHA-1")
                digest.update(signature.toByteArray())
                LogFacade.debug("KeyStoreUtils", "KeyHash:" + Base64.encodeToString(digest.digest(), 0))
            }
        } catch (e: Exception) {
        }
        val hashContext = AppContextHolder.getContext()
        val hashPackageName = hashContext.packageName
        // signHashCode stays 0 if the package lookup fails; otherwise it is the first signature's
        // hashCode().
        var signHashCode = 0
        try {
            signHashCode =
                hashContext.packageManager.getPackageInfo(hashPackageName, 64).signatures[0].hashCode()
        } catch (pm: PackageManager.NameNotFoundException) {
        }

        LogFacade.debug(
            "KeyStoreUtils",
            "getMediaSDKHash -> " + hashPackageName + ", signHashCode -> " + signHashCode
        )
        SignatureUtils.logSignature(AppContextHolder.getContext(), "SHA1")
        SignatureUtils.logSignature(AppContextHolder.getContext(), "SHA256")
        try {
            // printChannelInfo already catches its own exceptions; this try adds a second guard
            // around the call.
            printChannelInfo()
        } catch (t: Exception) {
        }

        // Visitors get the login page on every creation. After that, a callback from
        // EyeMatchNotifyManager is added to SessionManager2.
        showLoginPageIfVisitor()
        listenEyeMatchNotify()
    }

    /**
     * After super.onDestroy, the RoleManager registrations from onCreate are reversed. The work
     * manager is released and cleared, so the next onCreate assigns a fresh one.
     */
    override fun onDestroy() {
        super.onDestroy()
        RoleManager.instance.unregister(NewUserTaskModel)
        DailyCheckInManager.workManager?.release()
        DailyCheckInManager.workManager = null
        RoleManager.instance.unregister(DailyCheckInManager)
        RoleManager.instance.unregister(SvipManager)
    }

    /**
     * The visitor status is handled first; the home fragment, found by the tag "home_fragment",
     * then gets the intent even when it is null.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        var handled = false
        if (intent != null) {
            handled = handleVisitorModeStatus(intent)
        }
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("home_fragment")
        if (fragment is HomeFragment) {
            fragment.readLoginExtra(intent)
            fragment.handleIntentRoute(intent)
        }
        // handled is false only for a null intent or a visitor mode outside 1 to 5, for example
        // backToMain2's intent, which carries no mode. Then a visitor is still sent to login, and
        // a logged-in user returns here.
        if (!handled) {
            if (!LoginStateManager.instance.isVisitor()) {
                return
            }
            LogFacade.warn("MainActivity", "showLoginPageIfVisitor() show")
            LoginEntrance.showLoginPageIfNeeded(this, "ENTER_ENTER_FROM_MAINACTIVITY")
        }
    }

    /**
     * Both helpers start MainActivity with CLEAR_TOP|SINGLE_TOP: activities above an existing
     * instance are finished, and that instance receives the intent in onNewIntent instead of a new
     * one being created.
     */
    object Navigator {
        @JvmStatic
        fun startMainUi2(activity: Activity, hasFlag: Boolean, params: Bundle) {
            LogFacade.info("MainActivity", "startMainUi() hasFlag=$hasFlag params=$params")
            // Notification id 1000 is cancelled before navigating. hasFlag is only logged.
            NotificationHelper.cancelNotification(activity, 1000)
            LogFacade.info("mark", "### startMainUiAfterLogin from:$activity")
            val intent = Intent(activity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("from_login", true)
            intent.putExtra("from_in_app", true)
            // params are added after the two fixed extras, so a from_login or from_in_app key in
            // params overrides them.
            intent.putExtras(params)
            activity.startActivity(intent)
            val v4 = activity.taskId
            LogFacade.info("MainActivity", "startMainUiAfterLogoutForVisitor from:$activity,cur taskId:$v4")
        }

        @JvmStatic
        fun backToMain2(activity: Activity) {
            val params = Bundle()
            params.putBoolean("from_in_app", true)
            // No extra_visitor_mode is set, so onNewIntent sees mode 0 and falls through to the
            // plain visitor check.
            params.putBoolean("extra_do_not_restore_room_activity", true)
            val intent = Intent(activity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtras(params)
            activity.startActivity(intent)
            // overridePendingTransition is called right after startActivity so the custom enter
            // and exit animations apply to this transition.
            activity.overridePendingTransition(R.anim.br, R.anim.bs)
            val v4 = activity.taskId
            LogFacade.info("MainActivity", "backToMain() from:$activity,cur taskId:$v4")
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun getMetaDataValue(key: String?): String? {
            return try {
                val applicationInfo: ApplicationInfo =
                    PackageUtils.getPackageManager().getApplicationInfo(PackageUtils.getPackageName(), 128)
                applicationInfo.metaData.get(key) as String?
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun startMainUiAfterLogoutForVisitor2(activity: Activity, params: Bundle) {
            LogFacade.info("MainActivity", "startMainUiAfterLogoutForVisitor() params=$params")
            Navigator.startMainUi2(activity, true, params)
        }
    }

    /**
     * Reads AF_STORE, APP_CHANNEL and CHANNEL from manifest meta-data plus
     * PackageUtils.getChannel() and logs each one. The first exception skips the remaining reads.
     */
    private fun printChannelInfo() {
        try {
            val googleStore = getMetaDataValue("AF_STORE")
            LogFacade.debug("HomeFragment", "printChannelInfo AF_STORE from META:$googleStore")
            val smessageStore = getMetaDataValue("APP_CHANNEL")
            LogFacade.debug("HomeFragment", "printChannelInfo APP_CHANNEL from META:$smessageStore")
            val h5RegisterDurationHelperChannel = getMetaDataValue("CHANNEL")
            LogFacade.debug("HomeFragment", "printChannelInfo CHANNEL from META:$h5RegisterDurationHelperChannel")
            LogFacade.debug(
                "HomeFragment",
                "printChannelInfo channel from PackageUtils.getChannel():" + PackageUtils.getChannel()
            )
        } catch (t: Exception) {
        }
    }

    private fun showLoginPageIfVisitor() {
        if (LoginStateManager.instance.isVisitor()) {
            LogFacade.warn("MainActivity", "showLoginPageIfVisitor() show")
            LoginEntrance.showLoginPageIfNeeded(this, "ENTER_ENTER_FROM_MAINACTIVITY")
        }
    }

    /**
     * The value of EyeMatchNotifyManager.notifyScope is added as a callback to SessionManager2's
     * instance.
     */
    private fun listenEyeMatchNotify() {
        LogFacade.info("eyeMatch-notifyMgr", "listenEyeMatchNotify start----")
        SessionManager2.getInstance().addCallBack(EyeMatchNotifyManager.notifyScope.value)
    }


    /**
     * Reads extra_visitor_mode with default 0. Modes 1, 3, 4 and 5 show the login page, and mode 2
     * shows the kick dialog. The result is true for every mode from 1 to 5, false for anything
     * else.
     */
    private fun handleVisitorModeStatus(intent: Intent): Boolean {
        val visitorMode = intent.getIntExtra("extra_visitor_mode", 0)
        LogHelper3.log("handleVisitorModeStatus visitorModeStatus=", visitorMode, "HomeKickOutUtils")
        var shouldReturn = false
        when (visitorMode) {
            1 -> {
                LoginEntrance.showLoginPageIfNeeded(this, "ENTER_ENTER_FROM_MAINACTIVITY")
                shouldReturn = true
            }

            2 -> {
                // kickedOff is reset before the dialog. If getKickReason() is 0 or less, no dialog
                // is shown, but the branch still returns true.
                kickedOff = false
                if (getKickReason() > 0) {
                    val d = getKickReason()
                    IndexLogger.log("KickOff:", d, "HomeKickOutUtils")
                    // context is the button label: a0s by default, replaced with a9n only for
                    // reason 18. Every reason branch below assigns textInfo3 exactly once.
                    var context = NewResourceUtils.getString(R.string.a0s)
                    val textInfo3: String
                    when (d) {
                        18 -> {
                            context = NewResourceUtils.getString(R.string.a9n)
                            textInfo3 = NewResourceUtils.getString(R.string.ux)
                            LoginPageReporter.report("7", "0")
                        }

                        22, 28 -> {
                            textInfo3 = NewResourceUtils.getString(R.string.zg)
                        }

                        // Reasons 25, 31 and 32 share the j2 text, but only 25 is sent on to the
                        // blacklist dialog below.
                        25, 31, 32 -> {
                            textInfo3 = NewResourceUtils.getString(R.string.j2)
                        }

                        30 -> {

                            // The stored phone number is decoded and masked. When the masked
                            // result is not empty, the stored value is replaced with
                            // encryptIfEnabled("") and the message a1r includes the masked number;
                            // otherwise the message is a1q without a number.
                            val string = MMKVFactory.getPrefs("app_status").getString("pre_bind_phoneno", "")
                            val number = maskPhoneNumber(WebDataCodec.decode(string))
                            if (!TextUtils.isEmpty(number)) {
                                val encryptedNumber = PrivacyTextEncoder.encryptIfEnabled("")
                                MMKVFactory.getPrefs("app_status").edit().putString("pre_bind_phoneno", encryptedNumber).apply()
                                textInfo3 = NewResourceUtils.getString(R.string.a1r, number)
                            } else {
                                textInfo3 = NewResourceUtils.getString(R.string.a1q)
                            }
                        }

                        44 -> {
                            textInfo3 = NewResourceUtils.getString(R.string.aw)
                        }

                        else -> {
                            textInfo3 = NewResourceUtils.getString(R.string.st)
                        }
                    }

                    // Example: reason 25 opens the custom blacklist dialog with the j2 text;
                    // reason 44 gets the standard alert with the aw text.
                    if (d == 25) {
                        handleUserBlackListNew(intent, textInfo3)
                    } else {
                        // A non-cancelable alert with a single button, id 1, labelled by context,
                        // whose click goes to KickoffLoginCallback with the reason and this
                        // activity.
                        CommonAlertBuilder().run {
                            setTitle(NewResourceUtils.getString(R.string.ads))
                            setDescription(textInfo3)
                            cancelable = false
                            addButton(
                                this@MainActivity,
                                1,
                                context,
                                KickoffLoginCallback(d, this@MainActivity)
                            )
                            build().show(supportFragmentManager)
                        }
                    }

                    LogFacade.info("cymeza-biz", "clearKickFlagFile")
                    // 0 is written under "reason" in prefs once the dialog has been chosen,
                    // whichever branch was taken.
                    prefs.value.edit().putInt("reason", 0).apply()
                }
                shouldReturn = true
            }

            3 -> {
                LoginEntrance.showLoginPageIfNeeded(this, "ENTER_ENTER_FROM_MAINACTIVITY")
                shouldReturn = true
            }

            4 -> {
                LoginEntrance.showLoginPageIfNeeded(this, "ENTER_ENTER_FROM_MAINACTIVITY")
                shouldReturn = true
            }

            5 -> {
                LogFacade.info("HomeKickOutUtils", "handleVisitorModeStatus need startLogin")
                LoginEntrance.showLoginPageIfNeeded(this, "ENTER_ENTER_FROM_MAINACTIVITY")
                shouldReturn = true
            }
        }

        return shouldReturn
    }

    /**
     * Inflates layout iy and looks up ok_btn, standards_community and tip_content in that order.
     * missingId always names the next view still to be found, so the first lookup that returns
     * null decides the exception message at the end.
     */
    private fun handleUserBlackListNew(intent: Intent, kickMsg: String) {
        LogFacade.verbose("ComplaintUtils", "handleUserBlackListNew: " + intent.extras)
        val view = TextView(this)
        view.setText(R.string.iv)
        view.gravity = Gravity.CENTER
        view.textSize = 14.0f
        view.setTextColor(ResourceHelper.getColor(R.color.a3x))
        var dialog: CommonAlertDialog? = null
        val view1 = LayoutInflater.from(this).inflate(R.layout.iy, null)
        var missingId = R.id.ok_btn
        val okButton = ViewFinder.findChild(R.id.ok_btn, view1) as UIDesignCommonButton?
        if (okButton != null) {
            missingId = R.id.standards_community
            val standardsCommunity = ViewFinder.findChild(R.id.standards_community, view1) as TextView?
            if (standardsCommunity != null) {
                missingId = R.id.tip_content
                val tipContent = ViewFinder.findChild(R.id.tip_content, view1) as TextView?
                if (tipContent != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val layout = view1 as LinearLayout
                    tipContent.text = kickMsg
                    // The OK click dismisses the dialog and opens the login page. dialog is read
                    // when the click happens, and by then it holds the built alert.
                    okButton.setOnClickListener {
                        dialog?.dismiss()
                        LoginEntrance.showLoginPageIfNeeded(this, "ENTER_ENTER_FROM_MAINACTIVITY")
                    }
                    standardsCommunity.setOnClickListener(StandardsCommunityClickListener())
                    val builder = CommonAlertBuilder()
                    builder.customView = view1
                    builder.cancelable = false
                    val alertDialog = builder.build()
                    dialog = alertDialog
                    // dismissAfterClick is false, so the dialog stays open until the OK listener
                    // dismisses it.
                    alertDialog.dismissAfterClick = false
                    alertDialog.show(supportFragmentManager)
                    var deviceExtData = ""
                    val extras = intent.extras
                    if (extras != null) {
                        val string = extras.getString("key_kickoff_device_ext_data")
                        if (string != null) {
                            deviceExtData = string
                        }
                    }
                    // Example: with no key_kickoff_device_ext_data extra the value stays "" and
                    // AppealReport is sent; a value of "1" skips it.
                    if (!TextUtils.equals("1", deviceExtData)) {
                        AppealReport.report("2", "3")
                    }
                    return
                }
            }
        }
        // Example: ok_btn is found but standards_community is not, so missingId is
        // standards_community and the exception names that resource.
        val resourceName = view1.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
