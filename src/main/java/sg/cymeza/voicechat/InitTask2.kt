/*
 * Runs one of several startup steps, picked by the mode given at construction, when invoked as a
 * Function0. Mode 0 queues two tasks with UidHolder, mode 1 returns 2, and mode 2 returns the
 * "gift" preferences. Any other mode runs the delayed UI initialisation. Most of that path is
 * guarded by flags or zero checks, so repeated calls mainly resubmit ActionTask2(3) and relaunch
 * the user info check.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import com.yy.iheima.MyApplication
import kotlin.jvm.functions.Function0
import java.util.Calendar
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.evreria.proto.lite.cancel.CancelableDisposable
import sg.dalvadex.live.manager.payment.PSC_ChargeSuccessNotify

class InitTask2(private val mode: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (mode) {
            0->{
                // The two tasks are queued only while IntParser.enabled is true; otherwise mode 0
                // does nothing.
                if (IntParser.enabled) {
                    UidHolder.runWhenReady(MqTask())
                    UidHolder.runWhenReady(BackgroundTaskSubmitter())
                }
                Unit
            }
            2->{
                val BgResHolder = BaggageAwardPreferences.INSTANCE
                val apkname = AppContext2.context
                MMKVFactory.getSharedPreferences("gift")
            }
            1->{
                2
            }

            else -> {
                // The flag is set before the work starts, so this block runs once while the flag
                // stays true, even if a later step throws.
                if (!CompatBaseActivity.uiDeinitPending) {
                    CompatBaseActivity.uiDeinitPending = true
                    LogFacade.info("mark", "onUIFirstInit")

                    AppExecutors.getInstance().submit(TaskType.BACKGROUND, PushVisibilityCheck())

                    val pushViewHelper = PushViewHelper.DEFAULT
                    val reporter = StorageReporter.InstanceHolder.instance
                    LogFacade.info("FileStorageReporter", "init()")

                    val app = MyApplication.instance
                    app.registerActivityLifecycleCallbacks(FileStorageLifecycle())
                    // The storage report is scheduled on the IO executor after
                    // ApmStorageUsageConfig.delay. This happens only when the strategy is on and
                    // enabled is false.
                    if (!ApmStorageUsageConfig.enabled && ApmStorageUsageConfig.apmStrategy) {
                        AppExecutors.getInstance().schedule(TaskType.IO, ApmStorageUsageConfig.delay, reporter.reportTask)

                    }
                    AppExecutors.getInstance().submit(TaskType.BACKGROUND, Runnable { pushViewHelper.resolveNotificationColors() })

                    // The LiveSdkSettings and ReflectionHelper singletons are created only when
                    // absent, so existing instances are kept.
                    if (LiveSdkSettings.instance == null) {
                        LiveSdkSettings.instance = LiveSdkSettings()
                    }

                    if (ReflectionHelper.instance == null) {
                        ReflectionHelper.instance = ReflectionHelper()
                    }
                }

                // This submission is outside the one-time guard, so every call of this branch
                // queues a new task.
                AppExecutors.getInstance()
                    .submit(TaskType.BACKGROUND, ActionTask2  ( 3  ))


                // Zero means unset. Day 45 of a year is stored as year × 1000 + 45, so the last
                // three digits always hold the day of the year.
                if (SettingsStore.firstEnterLiveDate == 0) {
                    val calendar = Calendar.getInstance()
                    val year = calendar.get(Calendar.YEAR)
                    val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
                    SettingsStore.firstEnterLiveDate = year * 1000 + dayOfYear
                    LogHelpers.logWithValue("doDelayInit: Set firstEnterLiveDate to ", SettingsStore.firstEnterLiveDate, "HomeFragment")
                }

                // The first-entry time is written once, in epoch milliseconds.
                if (SettingsStore.firstEnterLiveTS == 0L) {
                    SettingsStore.firstEnterLiveTS = System.currentTimeMillis()
                }
                LaunchTimings.delayInitThreadTime = SystemClock.currentThreadTimeMillis()
                // The registered flag is set before registerPush. A registration that fails is
                // logged but not tried again.
                if (!ChargeSuccessRegistry.registered) {
                    ChargeSuccessRegistry.registered = true

                    val nm = PSC_ChargeSuccessNotify::class

                    val l = ChargeSuccessPushHandler(nm)
                    val proto = LiteProtoProvider.getLiteProto().registerPush(l)
                    LogFacade.info("LiteProto","regPush name=PSC_ChargeSuccessNotify isRegSuc=" + proto+ "." )
                    if(!proto){
                        YYLog.error("LiteProto","regPush name=PSC_ChargeSuccessNotify isRegSuc=false." )
                    }else{
                        CancelableDisposable(ChargeNotifyUnregisterAction(l))
                    }
                }

                LogFacade.info("UserInfoLegalChecker", "checkAfterLaunch()")
                with(EncoderUtils) { CoroutineScopes.primaryScope.launchIfAbsent(UserInfoLegalCheck(0L, null)) }
                Unit
            }
        }

    }
}
