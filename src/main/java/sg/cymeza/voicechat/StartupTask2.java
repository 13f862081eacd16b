/*
 * Runs one of three startup jobs, chosen by the id given at construction. Id 0 preloads seven
 * services through ServiceGlobals and logs either the time taken or the unbound-service error. Id
 * 1 asks the call service manager to start its service in the foreground with a component naming
 * EyeMatchSettingActivity. Any other id starts XlogStatStarter.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;

import com.yy.iheima.outlets.YYServiceUnboundException;
import com.yy.sdk.module.serverconfig.ServerConfigService;
import com.yy.sdk.statistics.StatisticsService;

import java.util.concurrent.atomic.AtomicBoolean;

import sg.dalvadex.live.call.CallServiceManager;
import sg.dalvadex.live.manager.statistic.IStatisticManager;
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment;
import sg.dalvadex.live.match.eye.setting.EyeMatchSettingActivity;

public final class StartupTask2 implements Runnable
{
    public final int taskId;
    
    public StartupTask2(final int n) {
        this.taskId = n;
    }
    
    @Override
    public final void run() {
        switch (this.taskId) {
            default: {
                final AtomicBoolean started = AppStartup.started;
                XlogStatStarter.INSTANCE.start();
                break;
            }
            case 1: {
                final String tag = CallServiceManager.Companion.getTAG();
                CallServiceManager.Companion.getInstance().getValue().startServiceForeground(new ComponentName(AppContextHolder.getContext(), EyeMatchSettingActivity.class));
                break;
            }
            case 0: {
                try {
                    final long currentTimeMillis = System.currentTimeMillis();
                    // Only the side effect of fetching each service matters; the results are
                    // discarded. An unbound service throws, which skips the remaining fetches and
                    // the timing log.
                    ServiceGlobals.getService(LbsService.class);
                    ServiceGlobals.getService(LinkdInterface.class);
                    ServiceGlobals.getService(StatManager2.class);
                    ServiceGlobals.getService(ServerConfigService.class);
                    ServiceGlobals.getService(IStatisticManager.class);
                    ServiceGlobals.getService(IPullRoomInfoManager.class);
                    ServiceGlobals.getService(StatisticsService.class);
                    // Cost is wall-clock milliseconds measured from just before the first fetch.
                    YYLog.info("YYGlobals", "preloadServices,cost=" + (System.currentTimeMillis() - currentTimeMillis));
                }
                catch (YYServiceUnboundException ex) {
                    YYLog.error("YYGlobals", "preloadServices,error=" + ex.getMessage());
                }
                break;
            }
        }
    }
}
