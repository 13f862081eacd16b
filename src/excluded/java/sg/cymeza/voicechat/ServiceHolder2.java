/*
 * Holds a non-null Context that is also a JobHandler. Each getService call runs
 * MeasurementService.create for that context and returns the attached logger.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ServiceHolder2<T extends Context & JobHandler> {
    public final T context;

    public ServiceHolder2(T t) {
        Preconditions.checkNotNull(t);
        this.context = t;
    }

    public final SdkLogger getService() {
        SdkLogger logger = MeasurementService.create(this.context, null, null).logger;
        MeasurementService.attach(logger);
        return logger;
    }
}
