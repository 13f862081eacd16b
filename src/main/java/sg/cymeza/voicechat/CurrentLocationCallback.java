/*
 * Lets a one-shot location request be awaited as a Task. The callback feeds its result into the
 * TaskCompletionSource, whose Task the caller holds.
 */
package sg.cymeza.voicechat;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * 获取位置回调封装: hands the first fix to the task and then unregisters itself from the client.
 */
public final class CurrentLocationCallback extends LocationResultCallback {
    /**
     * 定位结果的任务源
     */
    public final TaskCompletionSource<Location> taskSource;
    /**
     * 定位客户端
     */
    public final FusedLocationProviderClient locationClient;

    /**
     * 构造器
     */
    public CurrentLocationCallback(FusedLocationProviderClient locationClient, TaskCompletionSource<Location> taskSource) {
        super();
        this.taskSource = taskSource;
        this.locationClient = locationClient;
    }

    @Override
    public final void onLocationResult(LocationResult result) {

        // trySetResult keeps the first result and ignores later ones instead of throwing. This
        // matters if another batch arrives before the removal below takes effect.
        this.taskSource.trySetResult(result.getLastLocation());

        // 取得结果后注销本回调
        this.locationClient.removeLocationUpdates(this);

    }
}
