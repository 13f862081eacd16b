/*
 * Schedules one of two runnables on ThreadUtils2 and removes them while the app is in the
 * background, keeping the remaining time. A nested lifecycle callback counts started activities:
 * the first start reports foreground, and a return to zero reports background. On background, the
 * delay left is the period for the current type minus the time since the last foreground. On
 * foreground, both runnables are removed and the one chosen by type is posted after that delay.
 * stopMachine and startTimeMachine are synchronized, but onForegroundChanged is not.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public final class TimeMachine {
    public Listener timer;
    public boolean isForeground;
    public long lastForegroundTime;
    public final TimeMachineStopTask secondaryRunnable;
    public final TimeMachineStartRunnable primaryRunnable;
    /**
     * Stays -1 until the first background switch, and while it is -1 a foreground switch posts
     * nothing.
     */
    public long nextTimeMillis;
    // 1 selects the 5-minute period and the primary runnable, anything else the 15-minute one
    public int type;

    public final synchronized void stopMachine() {
        LogFacade.info("FPSPugin.TimeMachine", "stopMachine remove runnable");
        ThreadUtils2.remove(this.primaryRunnable);
        ThreadUtils2.remove(this.secondaryRunnable);
    }

    public final synchronized void startTimeMachine() {
        LogFacade.info("FPSPugin.TimeMachine", "startTimeMachine post start");
        this.stopMachine();
        ThreadUtils2.post(this.secondaryRunnable);
    }

    public final void onForegroundChanged(boolean isAppOnForeground) {
        this.isForeground = isAppOnForeground;
        if (isAppOnForeground) {
            if (this.nextTimeMillis != -1L) {
                this.stopMachine();
                LogFacade.info("FPSPugin.TimeMachine", "onForeground type: " + this.type + ", time: " + this.nextTimeMillis);
                // Recorded so the next background switch can work out how much of the period has
                // already passed.
                this.lastForegroundTime = SystemClock.elapsedRealtime();
                ThreadUtils2.postDelayed(this.type == 1 ? this.primaryRunnable : this.secondaryRunnable, this.nextTimeMillis);
            }
        } else {
            long bgTime = SystemClock.elapsedRealtime();
            // Example: with type 1 and 120000 ms since the last foreground, nextTimeMillis becomes
            // 300000 - 120000 = 180000 ms.
            long timeSpent = bgTime - this.lastForegroundTime;
            int localTimeType = this.type;
            long totalPeriod = localTimeType == 1 ? 300000L : 900000L;
            this.nextTimeMillis = totalPeriod - timeSpent;
            LogFacade.info("FPSPugin.TimeMachine", "onBackground nextTime: " + this.nextTimeMillis);
            this.stopMachine();
        }
    }

    public TimeMachine() {
        this.secondaryRunnable = new TimeMachineStopTask(this);
        this.primaryRunnable = new TimeMachineStartRunnable(this);
        // Registering the lifecycle callback here means construction alone starts foreground
        // tracking, beginning with type 1 and the -1 sentinel.
        this.nextTimeMillis = -1L;
        this.type = 1;
        AppUtils5.registerActivityCallbacks((new TimeMachineForegroundCallback(this)));
    }

    /** Tells the machine when the app moves between foreground and background, by counting started activities. */
    public static final class TimeMachineForegroundCallback implements android.app.Application.ActivityLifecycleCallbacks {
        public final TimeMachine machine;
        /**
         * Number of activities started and not yet stopped.
         */
        public int startedCount;

        public TimeMachineForegroundCallback(TimeMachine machine) {
            this.machine = machine;
        }

        @Override
        public void onActivityStarted(android.app.Activity activity) {
            // Only the change from 0 to 1 reports foreground, so moving between activities does
            // not reschedule anything.
            if (startedCount++ == 0) {
                machine.onForegroundChanged(true);
            }
        }

        @Override
        public void onActivityStopped(android.app.Activity activity) {
            // The positive check keeps the count from dropping below zero when a stop arrives
            // without a matching start.
            if (startedCount > 0 && --startedCount == 0) {
                machine.onForegroundChanged(false);
            }
        }

        @Override
        public void onActivityCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(android.app.Activity activity) {
        }

        @Override
        public void onActivityPaused(android.app.Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(android.app.Activity activity) {
        }
    }
}
