/*
 * Starts the app's background works through WorkManager once the network link and the core service
 * are ready. startWorks posts a call to the shared Starter, delayed if a setting asks for it.
 * callWork waits for a connection and a bound service by registering a listener, and only then
 * does doStartWorks run the per-work launches. launchWorkIfEligible checks and records each work's
 * outcome in the companion's launchResults, chooses by a per-work strategy value, and records a
 * launch time. It then enqueues a unique one-time request and, unless periodicFlag is set, a
 * unique periodic request. clearWorks empties that shared state so every work is evaluated again.
 */
package sg.cymeza.voicechat

import android.os.Build

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.yy.iheima.MyApplication

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.collocation.workers.SyncMyUserInfoWorker
import sg.dalvadex.live.collocation.workers.UpdateUserClientInfoWorker
import sg.dalvadex.live.collocation.workers.UploadLocationWorker
import sg.dalvadex.live.work_manager.OneHourPullWork
import sg.dalvadex.live.work_manager.work.FetchConfigV2Worker
import sg.dalvadex.live.work_manager.work.FetchMyRoomWorker
import sg.dalvadex.live.work_manager.work.ReportAppStorageWorker

class AppWorkManager {
    /**
     * 启动WorkManager管理的Work
     */
    class Starter {
        companion object {
            /**
             * The delay setting is in seconds. For example, 3 posts the call after 3000 ms, and 0
             * or a negative value posts it with no delay.
             */
            @JvmStatic
            fun startWorks(source: String) {
                LogFacade.info("AppWorkManager", "startWorks")
                val delayWorkTime: Int = RotyLiveSettings.startUpWorkDelayTime()
                if (delayWorkTime > 0) {
                    ThreadUtils2.postDelayed(
                        {
                            AppWorkManager.STARTER!!.callWork(source)
                        },
                        delayWorkTime * 1000L
                    )
                } else {
                    ThreadUtils2.post { AppWorkManager.STARTER!!.callWork(source) }
                }
            }

            /**
             * clear=true removes the key. Otherwise an absent count starts at 0 and is
             * incremented, so the first call stores 1 and the next stores 2.
             */
            @JvmStatic
            fun updateLaunchCount(key: String, clear: Boolean) {
                //NOTICE 用于统计Worker启动次数,只做内存统计
                val launchCounts = launchCounts
                if (clear) {
                    launchCounts.remove(key)
                    return
                }
                var count = launchCounts[key]
                if (count == null) {
                    count = 0
                }
                launchCounts[key] = ++count
            }

            /**
             * The strategy map is loaded once, on first access, and reused after that.
             */
            @JvmStatic
            val strategyConfig: HashMap<String, Int>
                get() = AppWorkManager.lazyStrategyConfig.value
        }

        /**
         * If the link is not connected or the service is not bound, a listener carrying the source
         * is registered and nothing starts now. The checks run in that order.
         */
        fun callWork(source: String) {
            if (!AppUtils3.isConnected) {
                YYLog.info("AppWorkManager", "call() called with: !LinkdLet.isConnected()")
                AppUtils3.registerListener(ChatStateListener2(source))
                return
            }
            if (!YYGlobals.isBound()) {
                YYLog.info("AppWorkManager", "call() called with: !YYGlobals.isBound()")
                YYGlobals.addServiceCallback(TokenClearTask(source))
                return
            }
            doStartWorks(source)
        }

        /**
         * The WORK_ENTRY and WORK_PV events come before and after all launch attempts for the same
         * source.
         */
        fun doStartWorks(source: String) {
            val label = "work_manager"
            WorkReport.WorkReportSender.enqueueBackgroundEvent(label, "WORK_ENTRY", source, true)
            YYLog.info("AppWorkManager", "doStartWorks $source")
            launchWorkIfEligible(
                "UPDATE_USER_CLIENT_INFO", PeriodicWorkRequest.Builder(
                    UpdateUserClientInfoWorker::class.java,
                    PeriodicIntervalUtil.getIntervalMinutes(0, 30L),
                    TimeUnit.MINUTES,
                    5,
                    TimeUnit.MINUTES
                ),
                OneTimeWorkRequest.Builder(
                    UpdateUserClientInfoWorker::class.java
                ), false
            )

            // 主动获取我的房间信息
            launchWorkIfEligible(
                "FETCH_MY_ROOM",
                PeriodicWorkRequest.Builder(
                    FetchMyRoomWorker::class.java,
                    PeriodicIntervalUtil.getIntervalMinutes(0, 30L), TimeUnit.MINUTES, 5,
                    TimeUnit.MINUTES
                ),
                OneTimeWorkRequest.Builder(FetchMyRoomWorker::class.java),
                true
            )
            // REPORT_APP_STORAGE and the later 360-minute works pass 1 to the interval helper,
            // while the 30-minute works pass 0.
            launchWorkIfEligible(
                "REPORT_APP_STORAGE",
                PeriodicWorkRequest.Builder(
                    ReportAppStorageWorker::class.java,
                    PeriodicIntervalUtil.getIntervalMinutes(1, 360L), TimeUnit.MINUTES, 5,
                    TimeUnit.MINUTES
                ),
                OneTimeWorkRequest.Builder(ReportAppStorageWorker::class.java),
                false
            )

            // ONE_HOUR_PULL_KEY is only attempted while this setting is on.
            if (RotyLiveSettings.assetsPrivateEncrpty()) {
                launchWorkIfEligible(
                    "ONE_HOUR_PULL_KEY",
                    PeriodicWorkRequest.Builder(
                        OneHourPullWork::class.java,
                        PeriodicIntervalUtil.getIntervalMinutes(1, 360L), TimeUnit.MINUTES, 5,
                        TimeUnit.MINUTES
                    ),
                    OneTimeWorkRequest.Builder(OneHourPullWork::class.java),
                    false
                )
            }
            WorkReport.WorkReportSender.enqueueBackgroundEvent(label, "WORK_PV", source, true)
        }

        fun launchWorkIfEligible(
            workName: String,
            periodicWorkRequestBuilder: PeriodicWorkRequest.Builder,
            oneTimeWorkRequestBuilder: OneTimeWorkRequest.Builder,
            isRoomOK: Boolean
        ) {
            //这里缓存下是否已经执行过
            var launchResults: ConcurrentHashMap<String, Boolean> = launchResults
            // Only a stored true skips a work. A stored false, from a strategy mismatch, lets the
            // work be evaluated again on a later start.
            if (launchResults.get(workName) == true) {
                YYLog.info("AppWorkManager", "$workName skipped for has launch")
                return
            }
            // The count is reset to 0 whenever a work not yet launched is evaluated, even if the
            // visitor or strategy check then skips it.
            launchCounts[workName] = 0
            // Only works passed with isRoomOK=true, such as FETCH_MY_ROOM, are skipped for visitor
            // logins.
            if (isRoomOK && LoginStateManager.Holder.instance.isVisitor()) {
                LogFacade.debug("AppWorkManager", "$workName skipped for visitor")
                return
            }

            //获取此work策略, 按策略值决定本次是否启动
            val currStart: Boolean = if (strategyConfig.isEmpty() || strategyConfig[workName] == 0) {
                true
            } else {
                // Strategy values work as follows. 1 starts only with no visible activity. 2, or a
                // name missing from a non-empty map, starts only with a visible activity. 3 starts
                // when the work is not recent. 5 starts when there is a visible activity or the
                // work is not recent. Any other value never starts.
                when (strategyConfig[workName]) {
                    5 -> CompatBaseActivity.hasVisibleActivities() ||
                            !PeriodicIntervalUtil.isRecent(workName)

                    3 -> !PeriodicIntervalUtil.isRecent(workName)

                    4 -> {
                        // 距上次启动不足1小时则不启动
                        val lastTime = LocalStatStore.launchStore.getLaunchTime(workName)
                        // abs makes a clock set backwards count as elapsed time too. For example,
                        // a launch recorded 1000 s ago gives 1000 < 3600, so the work is not
                        // started.
                        Math.abs(
                            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) -
                                    TimeUnit.MILLISECONDS.toSeconds(lastTime)
                        ) >= 3600L
                    }

                    null, 2 -> CompatBaseActivity.hasVisibleActivities()

                    1 -> !CompatBaseActivity.hasVisibleActivities()

                    else -> false
                }
            }
            // The outcome is recorded before the work starts, so the nested launches below find
            // this name already true and skip it.
            launchResults.put(workName, currStart)
            if (!currStart) {
                YYLog.info("AppWorkManager", "$workName skipped for launch Strategy not match")
                return
            }
            YYLog.info("AppWorkManager", "$workName try start work")
            //这里转到后台线程
            AppExecutors
                .get()
                .execute(
                    TaskType.BACKGROUND,
                    DispatcherRunnable(3, "work_manager", workName)
                )

            //记录启动时间
            LocalStatStore.launchStore.prefsProvider.invoke().edit()
                .putLong(workName + "_launch", System.currentTimeMillis())
                .apply()

            // Each work that passes the checks also attempts these four works. Their own true
            // entries in launchResults stop each of them from launching more than once.
            launchWorkIfEligible(
                "FETCH_CONFIG_V2", PeriodicWorkRequest.Builder(
                    FetchConfigV2Worker::class.java,
                    PeriodicIntervalUtil.getIntervalMinutes(0, 30L), TimeUnit.MINUTES, 5,
                    TimeUnit.MINUTES
                ),
                OneTimeWorkRequest.Builder(FetchConfigV2Worker::class.java), false
            )

            launchWorkIfEligible(
                "SYNC_MY_USER_INFO", PeriodicWorkRequest.Builder(
                    SyncMyUserInfoWorker::class.java,
                    PeriodicIntervalUtil.getIntervalMinutes(1, 360L), TimeUnit.MINUTES, 5,
                    TimeUnit.MINUTES
                ),
                OneTimeWorkRequest.Builder(SyncMyUserInfoWorker::class.java), false
            )

            launchWorkIfEligible(
                "UPDATE_LANGUAGE",
                PeriodicWorkRequest.Builder(
                    UpdateUserClientInfoWorker::class.java, PeriodicIntervalUtil.getIntervalMinutes(
                        0,
                        30L
                    ), TimeUnit.MINUTES, 5, TimeUnit.MINUTES
                ),
                OneTimeWorkRequest.Builder(UpdateUserClientInfoWorker::class.java),
                false
            )

            launchWorkIfEligible(
                "UPLOAD_LOCATION", PeriodicWorkRequest.Builder(
                    UploadLocationWorker::class.java,
                    PeriodicIntervalUtil.getIntervalMinutes(1, 360L), TimeUnit.MINUTES, 5,
                    TimeUnit.MINUTES
                ),
                OneTimeWorkRequest.Builder(UploadLocationWorker::class.java), false
            )

            // The one-time request needs a network connection and storage that is not low.
            oneTimeWorkRequestBuilder.setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresStorageNotLow(true)
                    .build()
            )
            // The "1" suffix keeps the one-time name apart from the periodic name. REPLACE drops
            // any pending one-time request with the same name.
            workManager.beginUniqueWork(
                "CATCHII_WORK_MANAGER_" + workName + "1",
                ExistingWorkPolicy.REPLACE,
                oneTimeWorkRequestBuilder.build()
            ).enqueue()

            //定时器的设置
            if (!AppWorkManager.periodicFlag.value) {
                // Periodic requests are enqueued only while periodicFlag is false. They need a
                // network connection and a battery that is not low.
                val constraintsBuilder = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                // setRequiresDeviceIdle exists only from API 23 (M), so it is set only on those
                // versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    constraintsBuilder.setRequiresDeviceIdle(false)
                }
                periodicWorkRequestBuilder.setConstraints(constraintsBuilder.build())
                // REPLACE re-registers the periodic work under the same unique name on every
                // launch.
                workManager.enqueueUniquePeriodicWork(
                    "CATCHII_WORK_MANAGER_$workName",
                    ExistingPeriodicWorkPolicy.REPLACE,
                    periodicWorkRequestBuilder.build()
                )
            }
        }
    }

    /**
     * This subclass captures the generic type HashMap<String, Int> so it is available at runtime.
     */
    class HashMapTypeToken : TypeToken<HashMap<String, Int>>()

    companion object {
        @JvmField
        val STARTER: Starter = Starter()

        @JvmField
        val launchCounts =
            ConcurrentHashMap<String, Int>()

        /**
         * The WorkManager instance is obtained once, when the companion is initialised, from the
         * application instance.
         */
        @JvmField
        val workManager: WorkManager =
            WorkManager.getInstance(MyApplication.instance)

        @JvmField
        val launched =
            AtomicBoolean(false)

        @JvmField
        val launchResults =
            ConcurrentHashMap<String, Boolean>()

        @JvmField
        val enabledFlag: Lazy<Boolean> = lazy { ValueProvider7(0).invoke() as Boolean }

        @JvmField
        val switchFlag: Lazy<Boolean> = lazy(FlagSupplier(1))

        /**
         * When this flag is true, launchWorkIfEligible enqueues no periodic requests.
         */
        @JvmField
        val periodicFlag: Lazy<Boolean> =
            lazy<Boolean> { SettingsSupplier2(1).invoke() as Boolean }

        /**
         * Forgets which works were launched and how often, so the next startWorks evaluates every
         * work again (after a user change).
         */
        @JvmStatic
        fun clearWorks() {
            launchResults.clear()
            launchCounts.clear()
        }

        @JvmField
        val lazyStrategyConfig: Lazy<HashMap<String, Int>> =
            lazy<HashMap<String, Int>> {
                // If the supplied value is not a HashMap, the first read of strategyConfig throws
                // ClassCastException.
                @Suppress("UNCHECKED_CAST")
                SwitchSupplier2(1).invoke() as HashMap<String, Int>
            }
    }
}
