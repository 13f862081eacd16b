/*
 * Startup task for the statistics SDK, switched by mode. A nonzero mode sets debug flags, the
 * logger, the mmap state and the tracker and sender pair. It then either starts the SDK at once
 * or, when the provider flag is set and free storage is over the limit, hands startup to deferred
 * tasks. Mode 0 only returns the current uid as a string.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.yy.iheima.util.EnvUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class StatInitTask implements Function0 {

    public final int mode;

    public StatInitTask(int n) {
        this.mode = n;
    }

    @Override
    public final Object invoke() {
        if (this.mode != 0) {
            boolean fast;
            Application application = AppInitTasks.application;
            StatsInitializer statsInitializer = StatsInitializer.Holder.INSTANCE;
            statsInitializer.appKey = ProcessNameHelper.getProcessName();
            // fast is true only in debug or test environments, and it drives both the settings
            // flag and debug logging.
            if (!EnvUtil.isDebugEnv() && !EnvUtil.isTestEnv()) {
                fast = false;
            } else {
                fast = true;
            }
            HamoStatisManager statisManager = HamoStatisManager.SingletonHolder.INSTANCE;
            ChatSettingsHolder.flag = fast;
            DebugLog.enabled = fast;
            AppLog2.logger = SingletonProvider.InstanceHolder.instance;
            statisManager.state = ((Number) ProviderRegistry.tertiaryProvider.getValue()).intValue();
            // Here the tracker and the sender are set together or cleared together, depending on
            // whether the manager is launched.
            if (statisManager.isLaunched()) {
                statisManager.lifecycleTracker = new TaskQueue2();
                StatisSenderRegistry.defaultSender = new SdkApiDelegate();
            } else {
                StatisSenderRegistry.defaultSender = null;
                statisManager.lifecycleTracker = null;
            }
            AppLog2.logStatis("setUseMmapBeforeInitCache:" + statisManager.state);
            if (((Boolean) ProviderRegistry.quaternaryProvider.getValue()).booleanValue()) {
                // Delay the init only when more than 20 MB of storage is free.
                boolean res = true;
                try {
                    // Android Q and later take the path from NewResourceUtils; older versions use
                    // the external storage directory.
                    String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            ? NewResourceUtils.getStoragePath()
                            : Environment.getExternalStorageDirectory().getPath();
                    StatFs stat = new StatFs(path);
                    // Free bytes are block size times available blocks; for example 4096 times
                    // 5000 is 20,480,000, below 20971520, so res is false and startup runs at
                    // once.
                    long size = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
                    res = size > 20971520L;
                } catch (Exception e) {
                    // Any failure reading storage counts as too little space.
                    res = false;
                }

                BoolLogger.log("checkFreeSpace ", res, "StatisSDK");
                if (res) {
                    YYLog.info("StatisSDK", "delay init stat sdk");
                    statisManager = HamoStatisManager.SingletonHolder.INSTANCE;

                    String uid = (String) ProviderRegistry.quinaryProvider.getValue();
                    StatTaskScheduler.submit(new StatInitRunnable(statisManager, uid));

                    String processName = ProcessNameHelper.getProcessName();
                    ChatSettingsHolder.enabled = NetworkInfoHelper.isWithoutColon(processName);
                    NetworkInfoHelper.afterLastColon(processName);

                    DeferredRunnable2 deferredTask = new DeferredRunnable2(statsInitializer, 0);
                    // Until the channel registrar is ready the deferred startup waits in its
                    // pending list; after that it runs now, moved to a background executor when
                    // called on the main thread.
                    if (ChannelRegistrar.registered) {
                        if (ThreadUtils2.isMainThread()) {
                            AppExecutors.getInstance().execute(TaskType.BACKGROUND, deferredTask);
                        } else {
                            deferredTask.run();
                        }
                    } else {
                        ChannelRegistrar.pending.add(deferredTask);
                    }
                } else {
                    statsInitializer.init();
                }
            } else {
                statsInitializer.init();
            }
            return Unit.INSTANCE;
        }

        // With mode 0 the task returns this String instead of Unit.
        return String.valueOf(UserInfoHelper.safeUserInfo.getUidOrZero());
    }
}
