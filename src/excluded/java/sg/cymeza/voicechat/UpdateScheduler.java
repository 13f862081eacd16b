/*
 * Schedules UpdateWorker as unique periodic work named "UpdateWorker" at the interval read from
 * settings, and fails fast with an explanation when no WorkManager instance exists.
 */
package sg.cymeza.voicechat;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;

import com.common.settings.UpdateWorker;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class UpdateScheduler implements Runnable {
    @Override
    public final void run() {
        long intervalMillis = SettingsManager2.settings.options.updateIntervalMs;
        // The flex window is 80% of the interval, so a 3,600,000 ms interval gives 2,880,000 ms.
        long flexMillis = (long) (intervalMillis * 0.8f);

        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        PeriodicWorkRequest.PeriodicWorkRequestBuilder builder = new PeriodicWorkRequest.PeriodicWorkRequestBuilder(UpdateWorker.class, intervalMillis, timeUnit, flexMillis, timeUnit);

        PeriodicWorkRequest workRequest = (PeriodicWorkRequest) builder.build();

        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
        if (workManager == null) {
            throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }

        // Two distinct enum constants never compare equal, so this always resolves to REPLACE, and
        // the new request replaces any existing work of that name.
        ExistingWorkPolicy policy = ExistingPeriodicWorkPolicy.REPLACE == ExistingPeriodicWorkPolicy.KEEP ?
                ExistingWorkPolicy.KEEP : ExistingWorkPolicy.REPLACE;
        new WorkContinuationImpl(workManager, "UpdateWorker", policy, Collections.singletonList(workRequest)).enqueue();
    }
}
