/*
 * Shows the launch screen, then sends the user on to one of three places: a push deep link, the
 * login page for visitors, or MainActivity. onCreate first drops duplicate launches: an intent
 * brought to front, or a launcher relaunch outside the task root. It then reads an optional push
 * message from the wrapped intent, starts background work, and records a per-version install time.
 * It also arms a 10-second watchdog, which the main-page branch and runPendingTasks cancel. The
 * two Runnable fields are posted to ThreadUtils2 and reach the activity through self, so self must
 * be set before either runs.
 */
package sg.dalvadex.live;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.yy.sdk.config.SDKUserData;
import com.yy.sdk.service.YYService;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.AppInfo2;
import sg.cymeza.voicechat.AppState;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.DeepLinkLauncher;
import sg.cymeza.voicechat.DispatchRunnable4;
import sg.cymeza.voicechat.LaunchTimingLog;
import sg.cymeza.voicechat.LocationTask;
import sg.cymeza.voicechat.LocationUtils;
import sg.cymeza.voicechat.LoginEntrance;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.PushPayload;
import sg.cymeza.voicechat.PushReservedPayload;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.StringFormat;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.abconfig.RotyLiveSettings;

public class SplashActivity extends CompatBaseActivity {
    public static final int DEFAULT_PUSH_TYPE = 0;

    public Intent launchIntent;
    public PushPayload launchPushPayload;
    public boolean navigatedToMain;
    public SplashActivity self;
    public int pushType;

    /**
     * Starts the push target. Both branches attach the same eight extras and finish the splash,
     * and the setting only decides how the link is opened. pushType is 1 when the payload was
     * parsed from the "msg" extra in onCreate, otherwise -1.
     */
    public final Runnable launchPushTask = new Runnable() {
        @Override
        public final void run() {
            if (!self.finishing) {
                String link = launchPushPayload.extra;
                PushReservedPayload s = new PushReservedPayload(launchPushPayload.reserved);
                // With the option on, DeepLinkLauncher receives a bare Intent carrying only the
                // extras and resolves the link itself. Otherwise an intent is built for this
                // activity and started here with a custom transition.
                if (RotyLiveSettings.INSTANCE.enableDeepLinkJumpOpt()) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_push_type", pushType);
                    intent.putExtra("extra_push_msg_type", launchPushPayload.pushId);
                    intent.putExtra("extra_push_txt_type", s.txtType);
                    intent.putExtra("extra_push_msg_seq", s.seqId);
                    intent.putExtra("extra_push_to_uid", s.toUid);
                    intent.putExtra("extra_push_cmd", launchPushPayload.pushType);
                    intent.putExtra("extra_from_show_type", s.showType);
                    intent.putExtra("extra_push_reserved", launchPushPayload.reserved);
                    DeepLinkLauncher.show3(intent, link, null);
                    self.finish();
                } else {
                    Intent deepLinkIntent = DeepLinkLauncher.createIntent(self, link, null);
                    deepLinkIntent.putExtra("extra_push_type", pushType);
                    deepLinkIntent.putExtra("extra_push_msg_type", launchPushPayload.pushId);
                    deepLinkIntent.putExtra("extra_push_txt_type", s.txtType);
                    deepLinkIntent.putExtra("extra_push_msg_seq", s.seqId);
                    deepLinkIntent.putExtra("extra_push_to_uid", s.toUid);
                    deepLinkIntent.putExtra("extra_push_cmd", launchPushPayload.pushType);
                    deepLinkIntent.putExtra("extra_from_show_type", s.showType);
                    deepLinkIntent.putExtra("extra_push_reserved", launchPushPayload.reserved);
                    self.startActivity(deepLinkIntent);
                    self.finish();
                    self.overridePendingTransition(R.anim.bj, R.anim.bj);
                }
            } else {
                LogFacade.warn("SplashActivity", "LaunchPushPayload but isFinished");
            }
        }
    };

    // Watchdog: if binding the service takes too long, stop it and kill the service and own processes.
    public final Runnable bindTimeoutTask = new Runnable() {
        @Override
        public final void run() {
            // If the activity is already finishing, the watchdog does nothing; the normal flow has
            // moved on, so nothing is killed.
            if (self.finishing) {
                return;
            }
            LogFacade.error("mark", "### [watchdog]bind YYService timeout, killing.");
            ActivityManager activityManager = (ActivityManager) AppContext2.getSystemService("activity");
            // At most 200 running services are scanned; only the first YYService entry is handled
            // before the loop breaks.
            List<ActivityManager.RunningServiceInfo> yyServices = activityManager.getRunningServices(200);
            for (ActivityManager.RunningServiceInfo item : yyServices) {
                if (TextUtils.equals(YYService.class.getName(), item.service.getClassName())) {
                    LogFacade.error("mark", "### found YYService-> pid:" + item.pid + ",process:" + item.process + ",clientCount:" + item.clientCount + ",clientPack:" + item.clientPackage + "," + item.started + "," + item.restarting);
                    // Unbinding and stopping hold the ServiceGlobals class lock, so they run
                    // atomically against other code that locks the same class.
                    synchronized (ServiceGlobals.class) {
                        LogFacade.error("mark", "YYGlobals.unbindAndStop YYService...");
                        ServiceGlobals.appContext.unbindService(ServiceGlobals.connection);
                        ServiceGlobals.appContext.stopService(new Intent(ServiceGlobals.appContext, YYService.class));
                    }
                    break;
                }
            }
            // getRunningAppProcesses may return null, so the loop is guarded. Every process with
            // the exact name "sg.cymeza.voicechat:service" is killed, and then the app's own
            // process.
            List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
            if (processList != null) {
                for (ActivityManager.RunningAppProcessInfo item : processList) {
                    if (TextUtils.equals(item.processName, "sg.cymeza.voicechat:service")) {
                        LogFacade.error("mark", "### got service pid:" + item.pid + ",pkgs:" + Arrays.toString(item.pkgList));
                        Process.killProcess(item.pid);
                    }
                }
            }
            LogFacade.error("mark", "### killing my self:" + Process.myPid());
            Process.killProcess(Process.myPid());
        }
    };

    @Override
    public final void runPendingTasks() {
        ThreadUtils2.removeCallbacks(bindTimeoutTask);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((LaunchTimingLog.InstanceHolder) null).INSTANCE.mark("splash_fragment_create_time");
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT: an existing task was brought forward, nothing to do here
        if (((getIntent().getFlags() & 4194304) != 0)) {
            finish();
            return;
        }
        ((LaunchTimingLog.InstanceHolder) null).INSTANCE.mark("splash_fragment_view_create_time");
        setContentView(R.layout.f3);
        ((LaunchTimingLog.InstanceHolder) null).INSTANCE.mark("splash_fragment_view_create_done_time");

        // Both Runnable fields dereference self, so it must be set before either can be posted.
        self = this;
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // The real launch intent arrives as the "key_intent" parcelable extra. Its categories
            // feed the duplicate-launch check and its "msg" extra feeds push handling.
            launchIntent = (Intent) arguments.getParcelable("key_intent");
        }
        Set<String> categorySet = null;
        if (launchIntent != null) {
            categorySet = launchIntent.getCategories();
        }
        // Uses this activity's own action but the wrapped intent's categories. A launcher tap
        // (MAIN plus LAUNCHER) landing outside the task root is finished, unless
        // AppState.allowLauncherRelaunch is set.
        if (!self.isTaskRoot() && TextUtils.equals("android.intent.action.MAIN", self.getIntent().getAction())
                && categorySet != null && categorySet.contains("android.intent.category.LAUNCHER") &&
                !AppState.allowLauncherRelaunch) {
            LogFacade.warn("SplashActivity", "splashActivity: oncreat not taskRoot finish it");
            Intent intent = self.getIntent();
            String action = intent.getAction();
            Set<String> categories = intent.getCategories();
            StringBuilder extrasLog = new StringBuilder();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    // Pairs are appended as key:value with no separator between entries; this is
                    // only for the log line.
                    extrasLog.append(key).append(":").append(extras.get(key));
                }
            }
            StringBuilderLogger.logInt(new StringBuilder("action:").append(action).append(" categories:").
                    append(categories).append(" extra:").append((Object) extrasLog).append(" num:"), CompatBaseActivity.createdActivityCount, "SplashActivity");
            self.finish();
            return;
        }
        LogFacade.debug("SplashActivity", "action:" + self.getIntent().getAction() + " category:" + self.getIntent().getCategories());
        try {
            LogFacade.debug("SplashActivity", "SplashActivity#onCreate(),taskId:" + self.getTaskId() + ",action:" + self.getIntent().getAction());
        } catch (Exception e) {
            LogFacade.error("SplashActivity", "e");
        }
        // -1 means no push; it becomes 1 only when a non-empty "msg" extra is parsed below.
        pushType = -1;
        if (launchPushPayload == null && launchIntent != null) {
            String msg = null;
            // Any exception while reading the extra is swallowed, leaving msg null, so push
            // handling is skipped.
            try {
                msg = launchIntent.getStringExtra("msg");
            } catch (Exception ignore) {
            }
            if (!TextUtils.isEmpty(msg)) {
                launchPushPayload = PushPayload.parse(msg);
                pushType = 1;
            }
        }
        AppExecutors.get().execute(TaskType.BACKGROUND, new DispatchRunnable4(this, 1));

        // Arms the 10-second watchdog. Only the main-page branch below and runPendingTasks remove
        // it; the push and login branches leave it posted.
        ThreadUtils2.postDelayed(this.bindTimeoutTask, 10000L);
        new SDKUserData(AppContext2.getContext());
        final String TAG = "SplashActivity";
        // Location is only fetched when coarse location permission is held, and the work runs on a
        // background executor.
        if (LocationUtils.hasCoarsePermission()) {
            LogFacade.debug(TAG, "getAndSaveLocation()");
            AppExecutors.get().execute(TaskType.BACKGROUND, new LocationTask());
        }
        int appVersionCode = AppInfo2.getVersionCode();
        SharedPreferences firstInstallPrefs = MMKVFactory.getPreferences("app_status");
        // The key includes the version code, so each app version records its own first-launch
        // time. Because of the contains check, the value is written only once per version, in
        // seconds since the epoch.
        String appInstallTime = StringFormat.concat("KEY_APP_INSTALLTION_TIME_", appVersionCode);
        if (!firstInstallPrefs.contains(appInstallTime)) {
            long installTime = System.currentTimeMillis() / 1000;
            firstInstallPrefs.edit().putLong(appInstallTime, installTime).apply();
        }
        // Cleared after the duplicate-launch check has read it, so a later launcher relaunch
        // outside the task root is finished again unless the flag is set anew.
        AppState.allowLauncherRelaunch = false;
        ((LaunchTimingLog.InstanceHolder) null).INSTANCE.mark("splash_fragment_create_done_time");

        LogFacade.debug(TAG, "SplashActivity tryToSwitchOther has LaunchPushPayload = " + (launchPushPayload != null));
        // Branches in priority order: already finishing, then a push payload with a non-empty
        // link, then a visitor login, then the main page.
        if (self.finishing) {
            LogFacade.warn(TAG, "SplashActivity tryToSwitchOther but isFinished");
        } else if (launchPushPayload != null && !TextUtils.isEmpty(launchPushPayload.extra)) {
            Runnable launchPushAction = launchPushTask;
            // Removing before posting keeps at most one queued copy of the push task.
            ThreadUtils2.removeCallbacks(launchPushAction);
            ThreadUtils2.post(launchPushAction);
        } else if (((LoginStateManager.SingletonHolder) null).INSTANCE.isVisitor()) {
            LoginEntrance.showLoginPageIfNeeded(this, "LOGIN_ENTER_FROM_SPLASH");
            finish();
            LogFacade.debug(TAG, "navigateToLoginPage");
        } else {
            LogFacade.debug(TAG, "navigateToMainPage mark " + System.currentTimeMillis());
            // navigatedToMain is set before startActivity, so a second pass through this branch is
            // ignored rather than starting MainActivity twice.
            if (self.finishing || self.isFinishing() || navigatedToMain) {
                LogFacade.warn(TAG, "## ignore GotoMainTabRunnable");
            } else {
                LogFacade.warn(TAG, "## navigate to MainPage");
                navigatedToMain = true;
                // Binding is no longer awaited once the main page opens, so the watchdog is
                // cancelled first.
                ThreadUtils2.removeCallbacks(bindTimeoutTask);
                Intent mainIntent = new Intent(this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and removes
                // the activities above it, instead of stacking a new copy.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainIntent);
                overridePendingTransition(R.anim.br, R.anim.bs);
                finish();
            }
            LogFacade.debug(TAG, "navigateToMainPage");
        }
    }

    @Override
    public final void onDestroy() {
        LogFacade.debug("SplashActivity", "onDestroy()");
        super.onDestroy();
    }
}
