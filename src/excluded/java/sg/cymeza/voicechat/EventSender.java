/*
 * Runs one measurement event send against MeasurementEngine's current service. The service is read
 * when run executes, so a connection made after this object was built is used, and a missing one
 * makes it log a warning and drop the event. Otherwise it hands dispatch the service, the event
 * (or null when useNullLocation is set) and the zzo value, then calls flush.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzo;

public final class EventSender implements Runnable {

    public final MeasurementEngine dataSource;

    public final zzo userInfo;

    public final boolean useNullLocation;

    public final zzbg event;

    public EventSender(MeasurementEngine dataSource, zzo userInfo, boolean useNullLocation,
            zzbg event, String extra) {
        this.dataSource = dataSource;
        this.userInfo = userInfo;
        this.useNullLocation = useNullLocation;
        this.event = event;
    }

    @Override
    public void run() {
        MeasurementEngine dataSource = this.dataSource;
        AppMeasurementService service = dataSource.service;

        if (service == null) {
            dataSource.getLogger().logger.warn(
                    "Discarding data. Failed to send event to service"
            );
            return;
        }

        zzo userInfo = this.userInfo;
        // This check runs only after a service is found, so a null zzo throws here instead of
        // being dropped along with the event.
        ArgumentChecks.checkNotNull(userInfo);

        dataSource.dispatch(
                service,
                this.useNullLocation ? null : this.event,
                userInfo
        );

        dataSource.flush();
    }
}
