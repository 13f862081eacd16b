/*
 * Runs a scheduled job when started with ACTION_DELAY_MET. It removes the job stored under
 * KEY_WORK_ID from the scheduler's pending map, holds a wake lock for up to 15 seconds, stores the
 * lock's holder in wakeLocks under that id and runs the job. Because the job is removed first, a
 * repeated start for the same id does nothing.
 */
package sg.cymeza.voicechat.protox.schedule.systemalarm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AlarmScheduler;
import sg.cymeza.voicechat.RunnableTask;
import sg.cymeza.voicechat.WakeLockHolder;

public class HamoWorkAlarmService extends Service {
    /**
     * Keyed by work id, matching the key under which the job was pending.
     */
    public static final HashMap<Integer, WakeLockHolder> wakeLocks = new HashMap<>();

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null && "ACTION_DELAY_MET".equals(intent.getAction())) {
            // A missing extra defaults to id 0.
            int intExtra = intent.getIntExtra("KEY_WORK_ID", 0);
            Runnable scheduledTask = (RunnableTask) ((Map) AlarmScheduler.Holder.INSTANCE.jobRegistry.pendingJobs).remove(Integer.valueOf(intExtra));
            if (scheduledTask != null) {
                // Reads WakeLockHolder's static state before the holder is created
                int holderFlags = WakeLockHolder.flags;
                PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService("power");
                String lockTag = "[HamoSafeWakeLock:" + SystemClock.elapsedRealtime() + "]";
                // Flag 1 is PowerManager's partial wake lock, which keeps the CPU running; the tag
                // embeds the current elapsed realtime.
                PowerManager.WakeLock lock = powerManager != null ? powerManager.newWakeLock(1, lockTag) : null;
                WakeLockHolder holder = new WakeLockHolder(lock);
                synchronized (holder) {
                    if (!lock.isHeld()) {
                        lock.acquire(15000L);
                    }
                }

                wakeLocks.put(intExtra, holder);
                // Runs on the main thread, where Android calls onStartCommand.
                scheduledTask.run();
            }
        }

        // START_STICKY
        return 3;
    }
}
