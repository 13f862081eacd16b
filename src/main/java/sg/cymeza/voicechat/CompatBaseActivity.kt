/*
 * Base activity for the app's screens. Companion counters track how many instances are created,
 * started and resumed across the process. Those counts drive the foreground/background switch, a
 * recurring five-minute background check, visibility listeners and app-wide broadcasts. Setup that
 * needs the bound service (onPreCreate, runPendingTasks) runs inside onCreate when ServiceGlobals
 * is already bound, and otherwise later through onReady. Each instance registers kick-off, close
 * and visitor-status receivers in onCreate, and releaseResources unregisters them once, from
 * finish or onDestroy. The class also owns a lazily built progress dialog, routes onActivityResult
 * to sign-in callback holders, and serves storage directories from DirCache when it is enabled.
 */
package sg.cymeza.voicechat

import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.facebook.internal.CallbackManagerImpl
import com.vk.sdk.VKAccessToken
import com.vk.sdk.VKObject
import com.vk.sdk.VKServiceActivity
import com.vk.sdk.api.VKError
import com.yy.iheima.CompatBaseFragment
import com.yy.iheima.MyApplication
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.DialogBuilder as CommonDialogBuilder
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.base.IMQuickFragmentActivity
import sg.dalvadex.live.BaseLiveActivity
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.login.role.Role
import sg.dalvadex.live.widget.bar.CommonBar

/**
 * The type parameter T only types settingCallback. ReadyListener supplies onReady, used when
 * binding is still pending in onCreate, and the AudioListener method onData is a no-op.
 */
open class CompatBaseActivity<T> : ComponentOwner(), ServiceGlobals.ReadyListener, AudioListener {

    /**
     * Snapshot of one onActivityResult call, taken only while ServiceGlobals is not bound;
     * runPendingTasks later drops it.
     */
    class ActivityResultHolder {
        @JvmField
        var data: Intent? = null
        @JvmField
        var resultCode = 0
        @JvmField
        var requestCode = 0
    }

    /**
     * Listeners are called both when the visible count reaches 1 in onResume and when it falls to
     * 0 or below in onPause, so onVisible fires on both transitions.
     */
    interface VisibilityListener {
        fun onVisible()
    }

    companion object {
        /**
         * Incremented in onStart and decremented in onStop of every instance; a value above zero
         * means at least one screen is started.
         */
        @JvmField
        var runningActivityCount = 0
        /**
         * Incremented in onCreate and decremented in onDestroy; deinitCheckTask acts only when it
         * is zero or below.
         */
        @JvmField
        var createdActivityCount = 0
        /**
         * Incremented in onResume and decremented in onPause; onResume fires visibility listeners
         * when it reaches exactly 1.
         */
        @JvmField
        var visibleActivityCount = 0
        /**
         * Set when ForegroundClientBridge.setForeground returns false in onStart or
         * runPendingTasks, and retried by the next call of either; updateForegroundState runs only
         * once that call succeeds.
         */
        @JvmField
        var refreshPending = false
        /**
         * Only read and cleared by deinitCheckTask in this class.
         */
        @JvmField
        var uiDeinitPending = false
        /**
         * Weak, so the companion does not keep a screen alive. It is replaced in onCreate and
         * onResume but not reset in onDestroy, so getCurrent can return an instance that is
         * already finishing until another screen replaces it or it is collected.
         */
        @JvmField
        var currentActivityRef: WeakReference<CompatBaseActivity<*>?> = WeakReference(null)

        /**
         * onDestroy posts this 8000 ms later, and onResume removes it. It therefore runs only if
         * no screen resumes within 8 seconds of a destroy, and then logs only when no instance
         * remains created and the flag is set.
         */
        @JvmField
        val deinitCheckTask = Runnable {
            if (createdActivityCount <= 0 && uiDeinitPending) {
                uiDeinitPending = false
                LogFacade.info("mark", "onUILastDeinit")
            }
        }

        /**
         * A listener must not add or remove entries from inside onVisible, because onPause and
         * onResume iterate this set while calling it; null entries are skipped.
         */
        @JvmField
        val visibilityListeners = HashSet<VisibilityListener?>()
        /**
         * Collects the subscriptions returned when backgroundCheckTask is scheduled; onStop clears
         * it when the last started screen stops.
         */
        @JvmField
        val backgroundTaskHolder = SubscriptionSet()

        // Re-schedules itself while the app process is still in the foreground
        @JvmField
        val backgroundCheckTask: Runnable = object : Runnable { override fun run() {
            // Runs on the background executor and asks the system's process list, not the local
            // counters, whether the app's own process is still up front. Any exception ends the
            // chain silently without changing the foreground state.
            try {
                val activityManager = AppContext2.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val processes = activityManager.runningAppProcesses
                // With no process list available, the app is treated as being in the background.
                if (processes == null) {
                    ForegroundClientBridge.setForeground(false)
                    updateForegroundState(false)
                    return
                }

                val packageName = AppContext2.getContext().packageName
                for (process in processes) {
                    val importance = process.importance
                    // Only an entry with importance 100 or 200 whose process name equals the
                    // package name counts; a secondary process named "package:suffix" does not
                    // match. On a match the task reschedules itself 300000 ms (five minutes) later
                    // and stops scanning, so the check repeats every five minutes.
                    if ((importance == 200 || importance == 100) && process.processName.equals(packageName)) {
                        val subscription = AppExecutors.getInstance().schedule(
                            TaskType.BACKGROUND,
                            300000L,
                            this
                        )
                        backgroundTaskHolder.add(subscription)
                        return
                    }
                }

                // Reached when no entry matched. Foreground is cleared and the task is not
                // rescheduled; only a later qualifying onStart starts a new chain.
                ForegroundClientBridge.setForeground(false)
                updateForegroundState(false)
            } catch (ignored: Exception) {
            }
        } }

        @JvmStatic
        fun getKickOffRole(): Int {
            LogFacade.info("LoginStateCheck", "to visitor model")
            val role = if (LoginStateManager.SingletonHolder.INSTANCE.isVisitor()) {
                Role.visitor
            } else {
                Role.user
            }
            LogFacade.info("CompatBaseActivity", "roleOnKickOff : " + role.ordinal)
            return role.ordinal
        }

        @JvmStatic
        fun hideKeyboard(view: View?) {
            if (view != null) {
                val inputMethodManager =
                    AppContext2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        @JvmStatic
        fun hasRunningActivities(): Boolean {
            LogFacade.info(
                "cymeza-lifecycle",
                "CompatBaseActivity.sRunningActivityCount = " + runningActivityCount
            )
            return runningActivityCount > 0
        }

        @JvmStatic
        fun hasVisibleActivities(): Boolean {
            LogFacade.info(
                "cymeza-lifecycle",
                "CompatBaseActivity.sVisibleActivityCount = " + visibleActivityCount
            )
            return visibleActivityCount > 0
        }

        @JvmStatic
        fun updateForegroundState(foreground: Boolean) {
            HttpStatManager.setBackground(!foreground)
            TitanSdkHost.Holder.INSTANCE.onForegroundChanged(foreground)
            ForegroundNetworkInfoProvider.factory.mForeground = foreground
        }

        @JvmStatic
        fun getCurrent(): CompatBaseActivity<*>? {
            return currentActivityRef.get()
        }
    }

    /**
     * True only between onStart and onStop. A kick-off that arrives while the screen is stopped
     * sets kickedOff, but onKickOff returns early. The next onResume, which comes after onStart
     * has set this true again, replays onKickOff("", role, "", "") and navigates.
     */
    var captureEnabled = false
    /** What the screen reports to, of the type the screen is declared with. */
    var settingCallback: T? = null
    /**
     * Set by finish and onDestroy. showProgress, showAlert, dismissProgress, showDialog and
     * showCommonAlert return early once it is true.
     */
    @JvmField
    var finishing = false
    /**
     * True from the end of onResume until onPause.
     */
    var resumed = false
    /**
     * Set in onSaveInstanceState and cleared at the start of onResume.
     */
    var instanceStateSaved = false
    /**
     * Set by kickOffReceiver. onResume consumes it to replay onKickOff after a kick-off that
     * arrived while the screen was not capturing.
     */
    var kickedOff = false
    /**
     * The media permission launcher reports to this; onDestroy clears it so a late result does not
     * reach a destroyed screen.
     */
    @JvmField
    var pendingCallback: PermissionHelper3.PermissionCallback? = null
    /**
     * Holds an activity result that arrived before the service was bound; runPendingTasks discards
     * it.
     */
    var pendingResult: ActivityResultHolder? = null

    /**
     * Built lazily by getProgressDialog and shared by showProgress and showAlert, so an alert
     * reuses the same dialog instance and replaces the progress message.
     */
    @JvmField
    var progressDialog: CommonDialog? = null
    /**
     * Only the most recent dialog from showDialog; releaseResources dismisses this one.
     */
    var alertDialog: CommonDialog? = null
    /**
     * Makes releaseResources run once per instance; onCreate resets it before registering the
     * receivers.
     */
    var cleanedUp = false

    /**
     * Cached by getCommonBar after the first successful lookup.
     */
    @JvmField
    var commonBar: CommonBar? = null

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Registered during construction, before the activity is started, as the result API requires.
     * The granted map is ignored and permissions are checked again against the application
     * context.
     */
    @JvmField
    val mediaPermissionReqLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { _ ->
        // With no pending callback, the result is ignored. Denied only when neither the media
        // permissions (API 33+, partial selection from API 34) nor external storage read is granted.
        val callback = pendingCallback ?: return@registerForActivityResult
        val sdk = Build.VERSION.SDK_INT
        val context = AppContextHolder.getContext()
        // On API 34 with only READ_MEDIA_VISUAL_USER_SELECTED granted, the first clause is false
        // and onConfirm runs. On API 30 the first clause is true, so the outcome depends only on
        // READ_EXTERNAL_STORAGE.
        if ((sdk < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED &&
                    (sdk < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                            ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") != PackageManager.PERMISSION_GRANTED)) &&
            ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
        ) {
            callback.onCancel()
        } else {
            callback.onConfirm()
        }
    }

    /**
     * Every live instance registers its own receiver, so one kick-off broadcast runs this whole
     * sequence once per created screen.
     */
    val kickOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            // The role is read before the role manager is set to visitor. onKickOff runs before
            // the caches, cookies, deep-link fields and user data are cleared, so an override
            // still sees the old session.
            if (action == "sg.cymeza.voicechat.action.KICKOFF") {
                LogFacade.info("lorlator-app", "Receive kick off broadcast: ${this@CompatBaseActivity}")
                val role = getKickOffRole()
                val roleManager = RoleManager.Holder.INSTANCE
                roleManager.setRole(Role.visitor)
                kickedOff = true

                // Empty strings are used only when the intent has no extras at all. With extras
                // present, a missing key yields null, so onKickOff must accept nulls.
                var data: String? = ""
                var deviceExtData: String? = ""
                var accountExtData: String? = ""

                if (intent.extras != null) {
                    data = intent.extras!!.getString("key_kickoff_data")
                    deviceExtData = intent.extras!!.getString("key_kickoff_device_ext_data")
                    accountExtData = intent.extras!!.getString("key_kickoff_account_ext_data")
                }

                onKickOff(data, role, deviceExtData, accountExtData)

                AppEventBus.get("sg.cymeza.voicechat.action.KICKOFF").post(role)
                AccountCache.clear()
                // Cookies are removed and then flushed so the removal is written to storage.
                val cm = CookieManager.getInstance()
                cm.removeAllCookies(null)
                cm.flush()
                DeepLinkUtil.cachedDeepLink = null
                DeepLinkUtil.cachedSource = null
                DeepLinkUtil.cachedTimestamp = null
                val userDataHolder = MultiUserDataHolder.getInstance()
                userDataHolder.cache.entries.clear()
                UserDataStore.reset()
                roleManager.switchRole(Role.visitor, null, null)
            }
        }
    }

    /**
     * Finishes every registered screen except the one whose class name equals the EXTRA_EXCULUDE
     * extra. Without that extra the comparison is against null, so all screens finish.
     */
    val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (this@CompatBaseActivity.javaClass.name != intent.getStringExtra("EXTRA_EXCULUDE")) {
                finish()
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so only the resumed screen holds a
     * registration.
     */
    val popWindowReceiver: PopWindowReceiver = PopWindowReceiver()

    /**
     * The extra defaults to true, so only an explicit false triggers onVisitorServiceInvalid;
     * other actions are ignored.
     */
    val visitorStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && TextUtils.equals(
                    intent.action,
                    "sg.cymeza.voicechat.sdk.network.action.ACTION_VISITOR_SERVICE_STATUS_TRIGGER"
                )
            ) {
                val isSuccess = intent.getBooleanExtra("visitorServiceStatus", true)
                if (!isSuccess) {
                    onVisitorServiceInvalid()
                }
            }
        }
    }

    /**
     * Holds the onCreate bundle while binding is pending; onReady passes it to onPreCreate and
     * then clears it.
     */
    var savedBundle: Bundle? = null
    val commonBarId: Int = R.id.common_bar

    /**
     * Restarts the main UI in visitor mode with extra_visitor_mode 1; onKickOff uses 2 for the
     * same extra.
     */
    private fun onVisitorServiceInvalid() {
        LogFacade.error("CompatBaseActivity", "onVisitorServiceInvalid")
        val extras = Bundle()
        extras.putInt("extra_visitor_mode", 1)
        MainActivity.startMainUiAfterLogoutForVisitor2(this, extras)
    }

    /**
     * ui is a string resource id read with getText. The dim amount applies only in [0, 1): 0.5
     * applies, while 1.0 or -1 leave the window's dim unchanged. Any exception while building or
     * showing is swallowed, so the call may show nothing.
     */
    fun showProgress(dimAmount: Float, ui: Int) {
        if (finishing) return

        try {
            getProgressDialog().setCancelable(false)
            (getProgressDialog() as CommonDialog).setMessage(getText(ui))
            if (dimAmount >= 0.0f && dimAmount < 1.0f) {
                (getProgressDialog() as CommonDialog).dialog?.window?.setDimAmount(dimAmount)
            }
            (getProgressDialog() as CommonDialog).show(supportFragmentManager)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Reuses the progress dialog instance. Touch-outside is written both to the builder fields
     * and, when a dialog window already exists, to that dialog, so it takes effect either way.
     * Exceptions are swallowed.
     */
    fun showAlert(
        message: CharSequence?,
        cancelable0: Boolean,
        cancelableTouchOutside: Boolean,
        listener: DialogInterface.OnDismissListener?
    ) {
        if (finishing) return

        try {
            getProgressDialog().setCancelable(cancelable0)
            val dialog = getProgressDialog() as CommonDialog
            val builder = dialog.builder
            builder.canceledOnTouchOutsideSet = true
            builder.canceledOnTouchOutside = cancelableTouchOutside
            dialog.dialog?.setCanceledOnTouchOutside(cancelableTouchOutside)
            (getProgressDialog() as CommonDialog).setMessage(message)
            (getProgressDialog() as CommonDialog).onDismissListener = listener
            (getProgressDialog() as CommonDialog).show(supportFragmentManager)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Unregisters itself first so it runs once. If the screen finished before binding completed,
     * the deferred onPreCreate and runPendingTasks are skipped, but the foreground state is still
     * pushed.
     */
    final override fun onReady() {
        ServiceGlobals.removeReadyCallback(this)

        if (!finishing) {
            onPreCreate(savedBundle)
            runPendingTasks()
            savedBundle = null
        }

        // For example, a screen already started has a count of 1, so foreground is true; before
        // onStart the count can be 0.
        val isForeground = runningActivityCount > 0
        ForegroundClientBridge.setForeground(isForeground)
        updateForegroundState(isForeground)
    }

    /**
     * Called from both finish and onDestroy, whichever comes first. The three unregister calls
     * share one try block, so an exception in one skips the ones after it.
     */
    fun releaseResources() {
        if (cleanedUp) return
        cleanedUp = true

        try {
            BroadcastUtils.unregister(kickOffReceiver)
            LocalBroadcasts.getInstance(this).unregisterReceiver(closeReceiver)
            BroadcastUtils.unregister(visitorStatusReceiver)
        } catch (ignored: Exception) {
        }

        // dismissProgress does nothing once finishing is set, so finish calls this method before
        // setting the flag.
        dismissProgress()

        if (alertDialog != null) {
            if (alertDialog!!.isDialogShowing()) {
                alertDialog!!.dismiss()
            }
            alertDialog = null
        }

        // Also drops the ready callback, so a screen closed before binding completes is not called
        // back.
        ServiceGlobals.removeReadyCallback(this)
    }

    /**
     * onCreate writes this value into the intent as immersive_flag.
     */
    open fun isImmersiveDialogEnabled(): Boolean {
        return RotyLiveSettings.enableDialogImmersive()
    }

    /**
     * Same test as isIMQuickFragmentActivityAlt. onCreate applies a different status bar treatment
     * for each, so a subclass can override one to opt out of just that treatment.
     */
    open fun isIMQuickFragmentActivity(): Boolean {
        return this is IMQuickFragmentActivity
    }

    open fun isIMQuickFragmentActivityAlt(): Boolean {
        return this is IMQuickFragmentActivity
    }

    /**
     * A failed lookup, for example before the content view is set, is not cached, so the next call
     * searches again.
     */
    fun getCommonBar(): CommonBar? {
        if (commonBar == null) {
            commonBar = findViewById<CommonBar>(commonBarId)
        }
        return commonBar
    }

    /**
     * Builds the class simple name and the view id's resource entry name, such as
     * "SettingsActivity/login_button". A null view or an id with no resource entry gives
     * "Unknown".
     */
    fun getViewLabel(view: View?): String {
        val builder = StringBuilder().append(javaClass.simpleName + "/")
        var labelName = "Unknown"
        if (view != null) {
            val id = view.id
            try {
                labelName = ResourceUtils.getResources2().getResourceEntryName(id)
            } catch (ignored: Resources.NotFoundException) {
            }
        }
        return builder.append(labelName).toString()
    }

    open fun onUpdateUi() {
    }

    /**
     * Drops the reference after dismissing, so the next getProgressDialog builds a fresh dialog.
     */
    fun dismissProgress() {
        if (finishing) return
        if (progressDialog != null) {
            if (progressDialog!!.isDialogShowing()) {
                progressDialog!!.dismiss()
            }
            progressDialog = null
        }
    }

    /**
     * Reads a locale override from the "app_status" preferences. "pt_BR" becomes Locale("pt",
     * "BR") and "en" becomes Locale("en", ""). "_US" has its underscore at index 0, so the whole
     * string is used as the language. It also sets the process default locale, and it is applied
     * before super.attachBaseContext because an override configuration cannot be applied once
     * resources exist.
     */
    final override fun attachBaseContext(newBase: Context) {
        val sp = PrefsProvider.getPrefs("app_status")
        val KEY_DEBUG_TOOL_SWITCH_LOCALE_LANGUAGE = "debug_tool_switch_locale_language"
        val newLocaleLang =
            sp.getString(KEY_DEBUG_TOOL_SWITCH_LOCALE_LANGUAGE, "") ?: ""

        if (!TextUtils.isEmpty(newLocaleLang)) {
            val conf = newBase.resources.configuration
            var localeCode = ""
            val newLocale: Locale
            if (TextUtils.isEmpty(newLocaleLang)) {
                newLocale = Locale(
                    Locale.getDefault().language,
                    Locale.getDefault().country
                )
            } else {
                var languageCode = newLocaleLang
                val split = newLocaleLang.indexOf("_")
                if (split > 0) {
                    languageCode = newLocaleLang.substring(0, split)
                    localeCode = newLocaleLang.substring(split + 1)
                }
                newLocale = Locale(languageCode, localeCode)
            }

            conf.setLocale(newLocale)
            Locale.setDefault(newLocale)
            applyOverrideConfiguration(conf)
        }

        super.attachBaseContext(newBase)

        // Runs after the base context is attached, since it needs this activity as a working
        // context.
        ResourceUtils.installSplitCompat(this)
    }

    /**
     * Combines the flag set by finish and onDestroy with the platform's isFinishing.
     */
    fun isFinishingOrDestroyed(): Boolean {
        return finishing || isFinishing
    }

    final override fun onData(type: Int, data: ByteArray?) {
        // No-op
    }

    /**
     * An IllegalArgumentException thrown during view dispatch is logged and the event is reported
     * as unhandled instead of crashing.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        try {
            return super.dispatchTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            YYLog.warn("CompatBaseActivity", e.message)
            return false
        }
    }

    /**
     * True for the four portrait constants; unspecified, sensor or landscape orientations give
     * false.
     */
    open fun isPortraitLocked(): Boolean {
        val orientation = requestedOrientation
        return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    /**
     * releaseResources runs before finishing is set so that its dismissProgress call still
     * dismisses the dialog.
     */
    override fun finish() {
        releaseResources()
        finishing = true
        super.finish()
    }

    /**
     * With DirCache enabled, the first call stores whatever the base context returns, including
     * null when called before attachBaseContext, and later calls return that stored value.
     * Otherwise the base context is asked on every call.
     */
    final override fun getCacheDir(): File? {
        var file: File? = null
        if (StorageConfig.dirCacheEnabled && DirCache.isAvailable()) {
            val holder = DirCache.cacheDir.value
            if (holder.isInitialized()) {
                return holder.value as File?
            }
            val base = baseContext
            if (base != null) {
                file = base.cacheDir
            }
            holder.update(file)
            return file
        }
        val base = baseContext
        if (base != null) {
            return base.cacheDir
        }
        return file
    }

    /**
     * Same caching rule as getCacheDir, applied to the external cache directory.
     */
    final override fun getExternalCacheDir(): File? {
        var file: File? = null
        if (StorageConfig.dirCacheEnabled && DirCache.isAvailable()) {
            val holder = DirCache.externalCacheDir.value
            if (holder.isInitialized()) {
                return holder.value as File?
            }
            val base = baseContext
            if (base != null) {
                file = base.externalCacheDir
            }
            holder.update(file)
            return file
        }
        val base = baseContext
        if (base != null) {
            return base.externalCacheDir
        }
        return file
    }

    /**
     * Only the untyped request is cached. Typed requests always go to super, and the untyped path
     * calls baseContext without a null check.
     */
    final override fun getExternalFilesDir(type: String?): File? {
        if (type == null) {
            if (StorageConfig.dirCacheEnabled && DirCache.isAvailable()) {
                val holder = DirCache.externalFilesDir.value
                if (holder.isInitialized()) {
                    return holder.value as File?
                }
                val externalFilesDir = baseContext.getExternalFilesDir(null)
                holder.update(externalFilesDir)
                return externalFilesDir
            }
            return baseContext.getExternalFilesDir(null)
        }
        return super.getExternalFilesDir(type)
    }

    /**
     * Same caching rule as getCacheDir, applied to the files directory.
     */
    final override fun getFilesDir(): File? {
        var file: File? = null
        if (StorageConfig.dirCacheEnabled && DirCache.isAvailable()) {
            val holder = DirCache.filesDir.value
            if (holder.isInitialized()) {
                return holder.value as File?
            }
            val base = baseContext
            if (base != null) {
                file = base.filesDir
            }
            holder.update(file)
            return file
        }
        val base = baseContext
        if (base != null) {
            return base.filesDir
        }
        return file
    }

    /**
     * Returns a new ActivityWrapper on every call.
     */
    final override fun getWrapper(): ComponentOwnerWrapper {
        return ActivityWrapper(this)
    }

    final override fun onStateChanged(state: Int) = onReportEvent(state)

    /**
     * Only type 2 acts: it hands a ShutdownAction to AppUtils.runOnce under a fixed key, on the
     * reporter's lifecycleTracker executor.
     */
    open fun onReportEvent(type: Int) {
        if (type == 2) {
            val analyticsReporter = HamoStatisManager.SingletonHolder.INSTANCE
            val executor = analyticsReporter.lifecycleTracker
            @Suppress("UNCHECKED_CAST")
            AppUtils.runOnce("checkReportEventAndSend", ShutdownAction(analyticsReporter) as () -> Unit, executor)
        }
    }

    /**
     * Default reaction to a kick-off. It logs, and while the screen is started it reports the
     * kick-off and restarts the main UI in visitor mode. data is added only when non-empty; the
     * two extension values are always put, even when null.
     */
    open fun onKickOff(data: String?, kickOffRole: Int, deviceExtData: String?, accountExtData: String?) {
        LogFacade.warn(
            "cymeza-biz",
            "CompatBaseActivity#onKickOff(),finish self.isCaptureEnabled = $captureEnabled"
        )

        if (!captureEnabled) return

        KickoffStatReporter.reportKickoff(kickOffRole, "" + javaClass.toString())
        val intent = Bundle()
        intent.putInt("extra_visitor_mode", 2)
        intent.putInt("extra_visitor_kickoff_role_for_blacklist", kickOffRole)
        if (!TextUtils.isEmpty(data)) {
            intent.putString("key_kickoff_data", data)
        }
        intent.putString("key_kickoff_device_ext_data", deviceExtData)
        intent.putString("key_kickoff_account_ext_data", accountExtData)

        MainActivity.startMainUiAfterLogoutForVisitor2(this, intent)
    }

    /**
     * With the service bound, this runs inside onCreate before super.onCreate. Otherwise it runs
     * later from onReady with the saved bundle, after super.onCreate. Overrides must work in both
     * orders.
     */
    open fun onPreCreate(bundle: Bundle?) {
    }

    /**
     * Retries a pending foreground push and discards any stored activity result, then notifies
     * ExtraInfoSource that the screen is ready.
     */
    open fun runPendingTasks() {
        if (refreshPending) {
            refreshPending = !ForegroundClientBridge.setForeground(runningActivityCount > 0)
            if (!refreshPending) {
                updateForegroundState(runningActivityCount > 0)
            }
        }

        val result = pendingResult
        if (result != null) {
            pendingResult = null
        }

        ExtraInfoSource.onActivityReady(this)
    }

    /**
     * The dialog is built once per instance, tagged with the class simple name, with an empty
     * progress message, and is not cancelable.
     */
    fun getProgressDialog(): IBaseDialog {
        if (progressDialog == null) {
            val builder = CommonDialogBuilder(
                this,
                javaClass.simpleName + "-CommonProgress"
            )
            builder.setProgressMessage("")
            progressDialog = builder.build()
            progressDialog!!.setCancelable(false)
        }
        return progressDialog!!
    }

    /**
     * Stores the result when the service is not bound, then lazily creates each sign-in callback
     * holder in YYSettings and dispatches to the ones that take part.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!ServiceGlobals.isBound()) {
            val holder = ActivityResultHolder()
            pendingResult = holder
            holder.requestCode = requestCode
            holder.resultCode = resultCode
            holder.data = data
        }

        if (YYSettings.facebookCallbackManager == null) {
            YYSettings.facebookCallbackManager = CallbackManagerImpl()
        }
        YYSettings.facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)

        if (YYSettings.vkCallback == null) {
            YYSettings.vkCallback = SignInCallbackHolder()
        }
        val vkResult = YYSettings.vkCallback
        if (vkResult != null) {
            // Only the VK authorization request code is handled. Result -1 passes the current VK
            // token; result 0 looks up the registered error object and releases the pending task.
            if (requestCode == VKServiceActivity.VKServiceType.Authorization.getOuterCode()) {
                if (resultCode == -1) {
                    vkResult.onResult(VKAccessToken.currentToken())
                } else if (resultCode == 0) {
                    val registeredObject = VKObject.getRegisteredObject(
                        if (data != null) data.getLongExtra("vk_extra_error_id", 0L) else 0L
                    ) as VKError?
                    CallbackCleaner.release(vkResult.pendingTask)
                    vkResult.pendingTask = null
                }
            }
        }

        if (YYSettings.ssoHandler == null) {
            YYSettings.ssoHandler = SignInCallbackHolder()
        }
        val ssoResult = YYSettings.ssoHandler
        if (ssoResult != null) {
            // Request code 1001 passes the raw data to the SSO holder and releases its pending
            // task.
            if (requestCode == 1001) {
                ssoResult.onResult(data)
                CallbackCleaner.release(ssoResult.pendingTask)
            }
        }

        if (YYSettings.googleHandler == null) {
            YYSettings.googleHandler = SignInCallbackHolder()
        }

        if (YYSettings.huaweiHandler == null) {
            YYSettings.huaweiHandler = SignInCallbackHolder()
        }
        val huaweiResult = YYSettings.huaweiHandler
        // The Huawei holder's pending task is released on every activity result, whatever the
        // request code.
        if (huaweiResult != null) {
            CallbackCleaner.release(huaweiResult.pendingTask)
        }

        if (YYSettings.chinaHandler == null) {
            YYSettings.chinaHandler = SignInCallbackHolder()
        }

        val permissionResult = FileHelper.pendingResultHandler
        // The file helper's handler is cleared only once it reports that it consumed this result.
        if (permissionResult != null && permissionResult.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        ) {
            FileHelper.pendingResultHandler = null
        }
    }

    /**
     * When launched with from_single_activity_task or at the task root, it first starts the parent
     * screen, marked the same way, and super then finishes this one. For example, at the task root
     * with no parent intent, it goes back to the main screen instead. When the flag is set but the
     * screen is not the root and there is no parent, only super runs.
     */
    override fun onBackPressed() {
        var fromSingle = false
        val intent = this.intent
        if (intent != null) {
            fromSingle = intent.getBooleanExtra("from_single_activity_task", false)
        }

        var isRootTask = false
        // Failures of isTaskRoot are treated as not being the root.
        try {
            isRootTask = isTaskRoot
        } catch (ignored: Throwable) {
        }

        LogFacade.info(
            "mark",
            "dealWithOnBackPreesd fromSingle:$fromSingle isRootTask:$isRootTask"
        )

        if (fromSingle || isRootTask) {
            val intentUp = ParentActivityHelper.getParentIntent(this)
            if (intentUp != null) {
                markSingleActivityIntent(intentUp)
                startActivity(intentUp)
                overridePendingTransition(R.anim.br, R.anim.bs)
            } else if (isRootTask) {
                MainActivity.Navigator.backToMain2(this)
            }
        }

        super.onBackPressed()
    }

    public override fun onCreate(bundle: Bundle?) {
        // On API 26 a translucent or floating screen has its orientation adjusted before
        // super.onCreate; setRequestedOrientation drops calls in the same case.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && WResultMapper.isTranslucentOrFloating(this)) {
            val hardFixed = WResultMapper.fixOrientation(this)
            Logger2.log("onCreate fixOrientation when Oreo, result = ", hardFixed, "CompatBaseActivity")
        }

        // Scheduling setup and its timing run for every screen except MainActivity when that one
        // is created with the service already bound.
        if (this !is MainActivity || !ServiceGlobals.isBound()) {
            val start = System.currentTimeMillis()
            ScheduleUtils.init()
            BootStatHolder.initCostMs = System.currentTimeMillis() - start
        }

        // Posting at the front of the main queue runs runPendingTasks right after onCreate
        // returns, ahead of other queued messages. The unbound branch defers both steps to
        // onReady.
        if (ServiceGlobals.isBound()) {
            savedBundle = null
            onPreCreate(bundle)
            LogFacade.info("CompatBaseActivity", "onCreate called, YYGlobals isBound")
            mainHandler.postAtFrontOfQueue(Runnable {
                if (!finishing) {
                    runPendingTasks()
                }
            })
        } else {
            savedBundle = bundle
            ServiceGlobals.addReadyCallback(this)
            ServiceGlobals.bindYYService()
        }

        // On API 28 to 30, when restoring, the app's class loader is set on the bundle and its
        // nested saved-state and fragments bundles before super.onCreate unmarshals them. Failures
        // are ignored.
        if (bundle != null && (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.R)) {
            val loader = classLoader
            try {
                bundle.classLoader = loader
                try {
                    val b = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
                    if (b != null) {
                        b.classLoader = loader
                        val support = b.getBundle("android:support:fragments")
                        support?.classLoader = loader
                    }
                } catch (ignored: Throwable) {
                }
            } catch (ignored: Throwable) {
            }
        }

        super.onCreate(bundle)

        // On API 29 only, the decor view is handed to DebugNotifier.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            val win = window
            if (win != null) {
                val decor = win.decorView
                if (decor != null) {
                    DebugNotifier.watch(decor)
                }
            }
        }

        if (DebugFlags.enabled) {
            LogFacade.error("cymeza-lifecycle", "CompatBaseActivity#onCreate:$this")
        }

        // Counted only after super.onCreate succeeds; onDestroy decrements it.
        createdActivityCount++

        // Cleanup may already have run from onPreCreate; allow onDestroy to release these receivers.
        cleanedUp = false
        // The kick-off receiver is registered through BroadcastUtils, and the close receiver
        // through local broadcasts; releaseResources unregisters both the same way.
        val kickOffFilter = IntentFilter()
        kickOffFilter.addAction("sg.cymeza.voicechat.action.KICKOFF")
        BroadcastUtils.registerLegacy(kickOffReceiver, kickOffFilter, null, null)

        val localFilter = IntentFilter()
        localFilter.addAction("sg.cymeza.voicechat.CLOSE_ACTION")
        LocalBroadcasts.getInstance(this).registerReceiver(closeReceiver, localFilter)

        val visitorFilter = IntentFilter()
        visitorFilter.addAction("sg.cymeza.voicechat.sdk.network.action.ACTION_VISITOR_SERVICE_STATUS_TRIGGER")
        // The shared receivers set prevents registering this instance's visitor receiver twice.
        // The registration uses BroadcastUtils' permission string.
        val receivers = BroadcastUtils.receivers
        if (!receivers.contains(visitorStatusReceiver)) {
            receivers.add(visitorStatusReceiver)
            BroadcastUtils.getContext().registerReceiver(visitorStatusReceiver, visitorFilter, BroadcastUtils.permission, null)
        }

        // MIUI: switch the status bar text colour through the vendor window flags
        if (DeviceVendor.isXiaomiDevice()) {
            // Passing the flag as both value and mask sets the dark bit; passing 0 with the mask
            // clears it. If the vendor class or method is absent, reflection throws and nothing
            // changes.
            val isDarkMode = supportsDarkStatusBar()
            val win = window
            if (win != null) {
                val winClass: Class<*> = win.javaClass
                try {
                    val lpClass =
                        Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                    val extraDarkFlag =
                        lpClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(lpClass)
                    val setExtraFlagsMethod =
                        winClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)

                    if (isDarkMode) {
                        setExtraFlagsMethod.invoke(win, extraDarkFlag, extraDarkFlag)
                    } else {
                        setExtraFlagsMethod.invoke(win, 0, extraDarkFlag)
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        currentActivityRef = WeakReference(this)
        ActivityCreateHook.INSTANCE.notifyCreated()

        // Transparent status bar with dark icons turned off.
        if (isIMQuickFragmentActivity()) {
            SystemUiHelper.setTransparentStatusBar(window)
            SystemUiHelper.setLightStatusBar(window, false)
        }
        // Transparent status bar with a black navigation bar.
        if (isIMQuickFragmentActivityAlt()) {
            val win = window
            SystemUiHelper.setTransparentStatusBar(win)
            val opacityColor = Color.BLACK
            val win2 = window
            win2.applyNavigationBarColor(opacityColor)
        }

        // A missing intent is replaced by a new one, so getIntent always carries immersive_flag
        // afterwards.
        if (intent != null) {
            intent.putExtra("immersive_flag", isImmersiveDialogEnabled())
        } else {
            val newIntent = Intent()
            newIntent.putExtra("immersive_flag", isImmersiveDialogEnabled())
            this.intent = newIntent
        }

        val app: Application = MyApplication.instance
        // The flag is set before the settings check. If the setting is off at the first onCreate
        // in the process, the checker is never registered later.
        if (!ScreenSizeInfo.initialized) {
            ScreenSizeInfo.initialized = true
            if (RotyLiveSettings.enableFixDisplayUtilsRealSizeError()) {
                YYLog.info("ScreenRealSizeError", "init() called with: app = $app")
                app.registerActivityLifecycleCallbacks(ScreenSizeErrorChecker())
            }
        }
    }

    /**
     * The screen's DialogRegistry entry is keyed by its toString value, so it is emptied and
     * removed here.
     */
    public override fun onDestroy() {
        if (DebugFlags.enabled) {
            LogFacade.error("cymeza-lifecycle", "CompatBaseActivity#onDestroy:$this")
        }

        pendingCallback = null

        val key = this.toString()
        val registries = DialogRegistry.registries
        val registry = registries[key]
        registry?.let {
            it.queue.clear()
            it.shown.clear()
            it.pending.clear()
            it.listeners.clear()
        }
        registries.remove(key)

        // releaseResources does nothing if finish already ran it.
        releaseResources()
        createdActivityCount--

        mainHandler.removeCallbacks(deinitCheckTask)
        mainHandler.postDelayed(deinitCheckTask, 8000L)

        // finishing is set before the explicit dismiss below, because dismissProgress would return
        // early once the flag is true.
        finishing = true

        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }

        ExtraInfoSource.onActivityDestroyed(this)

        super.onDestroy()
    }

    /**
     * Visible CompatBaseFragments get the key first, in fragment manager order; the first one that
     * returns true consumes it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val fragments = supportFragmentManager.fragments ?: return super.onKeyDown(keyCode, event)
        for (fragment in fragments) {
            if (fragment is CompatBaseFragment<*> && fragment.isVisible) {
                if (fragment.handleKey(keyCode, event)) {
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun onNewIntent(intent: Intent?) {
        if (DebugFlags.enabled) {
            LogFacade.error("cymeza-lifecycle", "CompatBaseActivity#onNewIntent:$this,it:$intent")
        }
        super.onNewIntent(intent)
    }

    /**
     * The toolbar home button takes the same path as the back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * When screen A opens screen B, A.onPause runs before B.onResume. The count goes 1 → 0, firing
     * the listeners, and then 0 → 1, firing them again.
     */
    public override fun onPause() {
        super.onPause()
        visibleActivityCount--

        LogFacade.error(
            "cymeza-lifecycle",
            "CompatBaseActivity#onPause" + this.toString() + " visibleCount:" + visibleActivityCount + " listener size:" + visibilityListeners.size
        )

        val logger = HamoStatisManager.SingletonHolder.INSTANCE
        if (ChatSettingsHolder.enabled) {
            StatTaskScheduler.submit(EndTimeRecorder(logger))
        }

        if (visibleActivityCount <= 0 && visibilityListeners.size > 0) {
            for (listener in visibilityListeners) {
                listener?.onVisible()
            }
        }

        // Pairs with the registration in onResume, so only the resumed screen receives pop-window
        // broadcasts.
        LocalBroadcasts.getInstance(this).unregisterReceiver(popWindowReceiver)
        resumed = false
    }

    /**
     * Clears instanceStateSaved before super.onResume, marks this screen current, cancels a
     * pending deinit check and replays any kick-off that was missed.
     */
    public override fun onResume() {
        LogFacade.info("CompatBaseActivity", "onResume()")
        instanceStateSaved = false
        super.onResume()

        visibleActivityCount++

        val wasLiveActivity = currentActivityRef.get() is BaseLiveActivity
        currentActivityRef = WeakReference(this)

        mainHandler.removeCallbacks(deinitCheckTask)

        if (kickedOff || KickOffManager.getKickOffFlag() > 0) {
            kickedOff = false
            val role = getKickOffRole()
            onKickOff("", role, "", "")
        }

        val executors = AppExecutors.getInstance()
        // Statistics work runs one second later on the background executor, so it does not delay
        // the resume.
        executors.schedule(
            TaskType.BACKGROUND,
            1000L,
            Runnable {
                val reporter = HamoStatisManager.SingletonHolder.INSTANCE
                val isColdStart: Boolean
                // launchState is read under the reporter's lock; any value other than 1 reports
                // the stay place.
                synchronized(reporter) {
                    isColdStart = reporter.launchState == 1
                }
                if (!isColdStart) {
                    reporter.reportStayPlace(true)
                }

                val simpleName = this.javaClass.simpleName
                if (ChatSettingsHolder.enabled) {
                    StatTaskScheduler.submit(SessionStartTask(reporter, simpleName))
                }

                if (reporter.checkAccountChanged()) {
                    AppExecutors.getInstance().execute(
                        TaskType.BACKGROUND,
                        ReportTask2(reporter, null)
                    )
                }

                AppExecutors.getInstance().execute(
                    TaskType.BACKGROUND,
                    StatsReportTask(reporter)
                )
            }
        )

        LogFacade.error(
            "cymeza-lifecycle",
            "CompatBaseActivity#onResume" + this.toString() + " visible count:" + visibleActivityCount + " listener size:" + visibilityListeners.size
        )

        // Only the transition to one visible screen notifies listeners and switches the reporter
        // to the foreground.
        if (visibleActivityCount == 1) {
            for (listener in visibilityListeners) {
                listener?.onVisible()
            }
            val reporter = HamoStatisManager.SingletonHolder.INSTANCE
            reporter.setDebugEnabled(true)
            reporter.onAppLifeChanged(true)
        }

        LocalBroadcasts.getInstance(this).registerReceiver(
            popWindowReceiver,
            IntentFilter("sg.cymeza.voicechat.ACTION_SHOW_POP_WINDOW")
        )

        if (this is MainActivity) {
            // MainActivity on API 29 skips the float window while BaseLiveActivity.skipFloatWindow
            // is set; every other screen shows it whenever it is visible.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q || !BaseLiveActivity.skipFloatWindow) {
                if (BaseLiveCommonComponent.floatWindowVisible) {
                    LiveFloatWindowManager.showLiveInFloatWindowIfNeeded(this)
                }
            }
        } else {
            if (BaseLiveCommonComponent.floatWindowVisible) {
                LiveFloatWindowManager.showLiveInFloatWindowIfNeeded(this)
            }
        }

        val currentActivity = this.javaClass.name
        // Stores the full class name of the last resumed screen in the "app_status" preferences.
        PrefsProvider.getPrefs("app_status").edit().putString("currentActivity", currentActivity).apply()
        resumed = true
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        instanceStateSaved = true
    }

    /**
     * The counter is raised only after the checks, so a value of 0 or below means no other screen
     * is started. The first started screen, or a pending retry, pushes foreground and starts a
     * background check five minutes out. The become-foreground broadcast goes out only for the
     * first.
     */
    public override fun onStart() {
        super.onStart()

        LogFacade.info(
            "cymeza-lifecycle",
            "CompatBaseActivity#onStart:" + this.toString() + " runningCount:" + runningActivityCount
        )

        if (runningActivityCount <= 0 || refreshPending) {
            refreshPending = !ForegroundClientBridge.setForeground(true)
            if (!refreshPending) {
                updateForegroundState(true)
            }

            val executors = AppExecutors.getInstance()
            val task = executors.schedule(
                TaskType.BACKGROUND,
                300000L,
                backgroundCheckTask
            )
            backgroundTaskHolder.add(task)
        }

        if (runningActivityCount <= 0) {
            BroadcastHelper.sendAppBroadcast(AppContext2.getContext(), "sg.cymeza.voicechat.action_become_foreground")
        }

        runningActivityCount++

        captureEnabled = true
    }

    /**
     * When screen A opens screen B, B.onStart runs before A.onStop, so the count goes 1 → 2 → 1
     * and no background transition happens.
     */
    public override fun onStop() {
        super.onStop()
        captureEnabled = false

        runningActivityCount--

        LogFacade.info(
            "cymeza-lifecycle",
            "CompatBaseActivity#onStop" + this.toString() + "running count:" + runningActivityCount
        )

        // The last screen to stop switches to background, broadcasts that, clears the scheduled
        // checks and turns reporting off.
        if (runningActivityCount <= 0) {
            ForegroundClientBridge.setForeground(false)
            updateForegroundState(false)

            BroadcastHelper.sendAppBroadcast(AppContext2.getContext(), "sg.cymeza.voicechat.action_enter_background")
            backgroundTaskHolder.clear()

            val logger = HamoStatisManager.SingletonHolder.INSTANCE
            logger.setDebugEnabled(false)
            logger.onAppLifeChanged(false)
        }

        // Huawei: drop the input method manager's reference to a view of this activity
        val androidMfg = android.os.Build.MANUFACTURER
        if ("HUAWEI".equals(androidMfg, ignoreCase = true)) {
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (inputMethodManager != null) {
                val clazz = inputMethodManager.javaClass
                if (clazz != null) {
                    try {
                        // The field is nulled only when its view belongs to this activity;
                        // reflection failures are logged.
                        val field = ReflectionHelper.findField(
                            clazz,
                            "mLastSrvView"
                        )
                        val v = field.get(inputMethodManager)
                        if (v is View) {
                            if (v.context == this) {
                                field.set(inputMethodManager, null)
                            }
                        }
                    } catch (e: Throwable) {
                        YYLog.info(
                            "SoftKeyboardUtils",
                            "fixHuaweiImmMemoryLeak: Failed to reflect" + e.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Sets the extra that onBackPressed reads in the started screen, so it also navigates up to
     * its own parent.
     */
    open fun markSingleActivityIntent(intent: Intent) {
        intent.putExtra("from_single_activity_task", true)
        intent.putExtra("from_in_app", true)
    }

    /**
     * Returns without configuring when the delegate has no action bar after the toolbar is set.
     */
    fun setupToolbar(toolbar: Toolbar) {
        delegate.setSupportActionBar(toolbar)

        val actionBar = delegate.supportActionBar ?: return
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setHomeButtonEnabled(true)
    }

    /**
     * Uses the manifest label resource for this component. A label of 0, meaning none of its own,
     * or a failed lookup gives an empty title; the back button uses drawable z1.
     */
    fun setTitleFromActivityLabel() {
        val bar = getCommonBar() ?: return
        var labelRes = 0
        try {
            val activityInfo = packageManager.getActivityInfo(
                componentName,
                PackageManager.GET_META_DATA
            )
            labelRes = activityInfo.labelRes
        } catch (_: Throwable) {
            labelRes = 0
        }

        val title = if (labelRes != 0) ResStrings.getString(labelRes) else ""
        bar.setTitle(title)
        bar.setBackButton(true, R.drawable.z1, BackClickListener(this))
    }

    /**
     * On API 26 a translucent or floating screen drops all orientation requests.
     */
    final override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && WResultMapper.isTranslucentOrFloating(this)) {
            LogFacade.info(
                "CompatBaseActivity",
                "avoid calling setRequestedOrientation when Oreo."
            )
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * Returns null without building the dialog once finishing is set.
     */
    fun showDialog(builder: CommonDialogBuilder): IBaseDialog? {
        if (finishing) return null
        alertDialog = builder.build()
        alertDialog!!.show(supportFragmentManager)
        return alertDialog
    }

    /**
     * A non-zero titleResId overrides the title string. The message comes from messageResId, and
     * any custom view is cleared before showing.
     */
    fun showCommonAlert(
        title: String?,
        titleResId: Int,
        messageResId: Int,
        cancelable: Boolean,
        cancelableTouchOutside: Boolean,
        listener: IBaseDialog.ActionListener?
    ) {
        if (finishing) return

        val builder = CommonDialogBuilder(
            this,
            javaClass.simpleName + "-CommonAlert"
        )
        builder.setTitle(title)
        if (titleResId != 0) builder.setTitle(getString(titleResId))
        builder.message(messageResId)
        builder.cancelableSet = true
        builder.cancelable = cancelable
        builder.canceledOnTouchOutsideSet = true
        builder.canceledOnTouchOutside = cancelableTouchOutside
        builder.onButtonAction = listener
        builder.customView = null
        builder.alertBuilder.setView(null)
        showDialog(builder)
    }

    open fun onFirstUpdate() {
    }

    open fun onAfterCreate() {
    }

    /**
     * On the main thread it shows at once with dim -1, which leaves the dim unchanged; from other
     * threads it posts to the main handler.
     */
    fun showProgressDelayed(ui: Int) {
        if (DeviceInfo.isMainThread()) {
            showProgress(-1.0f, ui)
            return
        }
        val runnable = DeferredFloatSetter(this, ui)
        mainHandler.post(runnable)
    }

    /**
     * onCreate uses this to choose the dark or light status bar flag.
     */
    open fun supportsDarkStatusBar(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }
}
