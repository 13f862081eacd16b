package sg.cymeza.voicechat;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * A WorkRequest that repeats; the builder stores the interval and flex in the WorkSpec.
 */
public final class PeriodicWorkRequest extends WorkRequest {

    public PeriodicWorkRequest(UUID id, WorkSpec workSpec, HashSet<String> tags) {
        super(id, workSpec, tags);
    }

    /**
     * Builder for {@link PeriodicWorkRequest}s.
     */
    public static final class PeriodicWorkRequestBuilder extends Builder {

        /**
         * Creates a builder for a periodic {@link WorkRequest}. The interval is raised to at least
         * 900000 ms, the flex is raised to at least 300000 ms and capped at the interval.
         *
         * @param workerClass The {@link ListenableWorker} class to run when it is time to execute
         *                    this {@link PeriodicWorkRequest}
         * @param repeatInterval Repeat interval for this {@link PeriodicWorkRequest} in
         *                            {@code repeatIntervalTimeUnit}s
         * @param repeatIntervalTimeUnit The units for {@code repeatInterval}
         * @param flexInterval The flex duration in {@code flexIntervalTimeUnit}s
         * @param flexIntervalTimeUnit The units for {@code flexInterval}
         */
        public PeriodicWorkRequestBuilder(
                Class<? extends ListenableWorker> workerClass,
                long repeatInterval,
                TimeUnit repeatIntervalTimeUnit,
                long flexInterval,
                TimeUnit flexIntervalTimeUnit) {

            super(workerClass);
            WorkSpec workSpec = this.workSpec;
            // Both durations are converted to milliseconds before any bound is applied.
            long intervalMillis = repeatIntervalTimeUnit.toMillis(repeatInterval);
            long flexMillis = flexIntervalTimeUnit.toMillis(flexInterval);
            String tag = WorkSpec.TAG;
            if (intervalMillis < 900000L) {
                TagLogger.getInstance().warn(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
                intervalMillis = 900000L;
            }
            // The flex floor is applied before the cap, so flex always ends within [300000,
            // interval]. Because the interval is at least 900000, the cap never pulls flex back
            // under 300000.
            if (flexMillis < 300000L) {
                TagLogger.getInstance().warn(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
                flexMillis = 300000L;
            }
            // Example: 20 min interval with 25 min flex gives interval 1200000 and flex 1200000. A
            // 5 min interval with 1 min flex gives 900000 and 300000.
            if (flexMillis > intervalMillis) {
                TagLogger.getInstance().warn(tag, StringConcat.append("Flex duration greater than interval duration; Changed to ", intervalMillis));
                flexMillis = intervalMillis;
            }
            workSpec.intervalDuration = intervalMillis;
            workSpec.flexDuration = flexMillis;
        }

        @Override
        public final WorkRequest buildInternal() {
            WorkSpec workSpec = this.workSpec;
            // Expedited periodic work is rejected only here, at build time, not when the flag is
            // set.
            if (workSpec.expedited) {
                throw new IllegalArgumentException("PeriodicWorkRequests cannot be expedited");
            }
            return new PeriodicWorkRequest(id, workSpec, tags);
        }
    }
}
