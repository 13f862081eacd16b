/*
 * Provider3 that builds a new StatisticManagerImpl on every get and attaches it to itself under
 * the IStatisticManager descriptor.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.manager.statistic.StatisticManagerImpl;

public final class StatisticServiceFactory implements Provider3 {
    @Override
    public final Object get() {
        StatisticManagerImpl impl = new StatisticManagerImpl();
        impl.attachInterface(impl, "sg.dalvadex.live.manager.statistic.IStatisticManager");
        return impl;
    }
}
