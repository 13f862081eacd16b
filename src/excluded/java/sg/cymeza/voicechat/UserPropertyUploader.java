/*
 * Sends one user property through MeasurementEngine's service when run. The service is read at run
 * time, and a missing service drops the property with a warning. Otherwise dispatch gets the
 * service, the zznc value (or null when useNullLocation is set) and the zzo value, followed by
 * flush.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.measurement.internal.zznc;
import com.google.android.gms.measurement.internal.zzo;

public final class UserPropertyUploader implements Runnable {
    public final MeasurementEngine dataSource;
    public final zzo userInfo;
    public final boolean useNullLocation;
    public final zznc callback;

    public UserPropertyUploader(MeasurementEngine dataSource, zzo userInfo, boolean useNullLocation, zznc callback) {
        this.dataSource = dataSource;
        this.userInfo = userInfo;
        this.useNullLocation = useNullLocation;
        this.callback = callback;
    }

    @Override
    public void run() {
        MeasurementEngine dataSource = this.dataSource;
        AppMeasurementService service = dataSource.service;
        if (service == null) {
            // 记录日志并丢弃数据
            dataSource.getLogger().logger.warn("Discarding data. Failed to set user property");
            return;
        }

        zzo userInfo = this.userInfo;
        // A null zzo throws here, but only when a service exists.
        ArgumentChecks.checkNotNull(userInfo);
        // 发送用户属性
        dataSource.dispatch(service, useNullLocation ? null : callback, userInfo);
        dataSource.flush();
    }
}
