package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.google.android.gms.location.LocationResult;

/**
 * 获取位置回调封装
 */
public final class CurrentLocationCallback extends LocationResultCallback {
    /**
     * 定位结果的任务源
     */
    public final TaskSource taskSource;
    /**
     * 定位客户端
     */
    public final RemoteService locationClient;

    /**
     * 构造器
     */
    public CurrentLocationCallback(RemoteService locationClient, TaskSource taskSource) {
        super();
        this.taskSource = taskSource;
        this.locationClient = locationClient;
    }

    @Override
    public final void onLocationResult(LocationResult result) {

        this.taskSource.trySetResult(result.getLastLocation());

        // 取得结果后注销本回调
        try {
            RemoteService client = this.locationClient;
            ArgChecks.checkNotEmpty("Listener type must not be empty", "GetCurrentLocation");
            client.removeListener(new ListenerRegistry.Key<>(this, "GetCurrentLocation"), false, new TaskSource<>());
        } catch (RemoteException ignored) {
        }

    }
}
