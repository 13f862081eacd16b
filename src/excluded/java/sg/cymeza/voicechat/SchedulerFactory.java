/*
 * Builds a JobSchedulerScheduler from a context, a WorkDao and a SchedulerConfig, each taken from
 * its own provider. Every get() pulls fresh values from the providers and returns a new scheduler,
 * so nothing is cached between calls.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class SchedulerFactory implements Module {
    public final ValueProvider2<Context> contextProvider;
    public final ValueProvider2<WorkDao> dbProvider;
    public final ValueProvider2<SchedulerConfig> configProvider;
    public final ValueProvider2<TimestampSource> clockProvider;

    public SchedulerFactory(ValueProvider2 provider, ValueProvider2 storageProvider, SchedulerConfigProvider configProvider) {
        // The clock is not a constructor argument; it is always the ClockProvider singleton.
        ClockProvider clockProvider = ClockProvider.ClockProviderHolder.INSTANCE;
        this.contextProvider = provider;
        this.dbProvider = storageProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        // The providers are queried in this order on every get(), so any work their get() does is
        // repeated on each call.
        Context context = this.contextProvider.get();
        WorkDao workDao = this.dbProvider.get();
        SchedulerConfig schedulerConfig = this.configProvider.get();
        TimestampSource timestampSource = this.clockProvider.get();
        return new JobSchedulerScheduler(context, workDao, schedulerConfig);
    }
}
