package sg.cymeza.voicechat;

import android.content.Context;

import sg.dalvadex.live.manager.statistic.IStatisticManager;

/** The YYClient that the service process builds and YYService returns from onBind. */
public class LiveServiceImpl extends YYClient {
    /** The local link interface that the link binder answers from. */
    public LinkdInterface linkdDelegate;

    public LiveServiceImpl(Context context) {
        super(context);
        // The service process hands out its managers by interface name (ServiceLocatorBinder.getService).
        serviceLocator.serviceFactories.put(IStatisticManager.class.getName(), new StatisticServiceFactory());
    }
}
