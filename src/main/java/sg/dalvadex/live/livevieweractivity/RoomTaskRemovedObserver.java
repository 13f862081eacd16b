/*
 * A started service whose only job is to react when the app's task is removed from recents. It
 * stamps the removal time, logs it, then exits the live floating window, except when the session
 * is in the user's own room or the root intent names no component.
 */
package sg.dalvadex.live.livevieweractivity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import sg.cymeza.voicechat.LiveFloatWindowManager;
import sg.cymeza.voicechat.YYLog;
import sg.dalvadex.live.room.RoomHelper;

/**
 * 房间服务
 * 任务被移除时，若当前不是自己的房间，退出房间浮窗
 */
public class RoomTaskRemovedObserver extends Service {

    /**
     * 默认flag：0
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Millis of the last task removal; 0 until onTaskRemoved first runs in this process.
     */
    public static long lastTaskRemovedTime;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        YYLog.info("RoomTaskRemovedObserver", "RoomTaskRemovedObserver onStartCommand");
        // The system does not recreate this service after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        lastTaskRemovedTime = System.currentTimeMillis();
        YYLog.info("RoomTaskRemovedObserver", "RoomTaskRemovedObserver onTaskRemoved ts:" + lastTaskRemovedTime + " component=" + rootIntent.getComponent());
        Log.e("RoomTaskRemovedObserver", "catchii:onTaskRemoved ts:" + lastTaskRemovedTime);

        if (RoomHelper.getSessionState().isMyRoom()) {
            return;
        }
        if (rootIntent.getComponent() == null) {
            return;
        }
        // 房间浮窗
        LiveFloatWindowManager.exitLiveFloat(this, null);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
