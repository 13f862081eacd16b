/*
 * A Kotlin Function0 whose invoke does one of four jobs picked by variant: 0 runs startup warm-up
 * reads and first-launch bookkeeping, 1 makes an empty LinkedHashSet, 2 reads the minimum age
 * setting, and any other value returns TRUE. The variant is fixed at construction, so each job
 * needs its own instance.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BootstrapFunction implements Function0 {
    public final int variant;

    public BootstrapFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Context context = AppContext2.getContext();
                CountryCodeUtil.resolveCountryCode(context, true);
                // These results are discarded; the calls are made only for what evaluating them
                // does.
                ScheduleUtils.debugFlag.getValue().booleanValue();
                ScheduleUtils.isEnabled();
                TaskScheduler3.INSTANCE.getThreadCount();
                // The first commit calls a no-arg init of a class the tree lacks; this task must not wait for the
                // startup tasks (ScheduleUtils.init does, and it is one of them), so it warms the last scheduler flag.
                ScheduleUtils.INSTANCE.getHealthCheckFlag();
                if (IntParser.enabled) {
                    SettingsStore settingsStore = SettingsStore.INSTANCE;
                    // Zero means no time was stored yet, so the first recorded time is kept on
                    // later runs.
                    if (settingsStore.getFirstActiveCatchiiLiveTime() == 0) {
                        settingsStore.setFirstActiveCatchiiLiveTime(System.currentTimeMillis());
                    }
                    // The stored uid is an int; masking with 4294967295L reads it as unsigned,
                    // e.g. a stored -1 becomes 4294967295, and 0 is read when nothing was saved.
                    long myUid = MMKVFactory.getPrefs("kk_global_pref").getInt("key_gobal_uid", 0) & 4294967295L;
                    StringBuilder sb = new StringBuilder("getLastGobalUid uid:");
                    sb.append(myUid);
                    LogFacade.info("VideoCommunityCfg", sb.toString());
                    MMKVFactory.getPrefs("kk_global_pref").getBoolean("key_gobal_enable_" + myUid, false);
                    LogFacade.info("VideoCommunityCfg", "isGobalEnable myUid:" + myUid + ", result:true");
                    MMKVFactory.getPrefs("ab_config_in_home").getAll();
                    SharePrefManager.setColdStartFlag2(true);
                }
                return Unit.INSTANCE;
            case 1:
                // Each call returns a new set, so callers never share one.
                return new LinkedHashSet();
            case 2:
                Context context2 = AppContext2.context;
                // 18 is used when the app_status store has no key_min_age entry.
                return Integer.valueOf(MMKVFactory.getPrefs("app_status").getInt("key_min_age", 18));
            default:
                int i = LiveLibConfigImpl.DEFAULT_FLAG;
                return Boolean.TRUE;
        }
    }
}
