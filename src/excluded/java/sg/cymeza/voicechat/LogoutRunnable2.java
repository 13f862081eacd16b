/*
 * Runs on logout or kick-off. It logs the event, submits a PreDownloadTaskListener built from the
 * host's StatsManager and, if the host has an AlarmReporter, cancels the reporter's pending task
 * and reports its alarms at once.
 */
package sg.cymeza.voicechat;

public final class LogoutRunnable2 implements Runnable {
    public final DismissAction owner;

    public LogoutRunnable2(DismissAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DismissAction dismiss = owner;
        StatsManager statsManager = dismiss.host.statsManager;
        DebugLog.print("logout or kickoff");
        StatTaskScheduler.submit(new PreDownloadTaskListener(statsManager));
        AlarmReporter alarmReporter = dismiss.host.alarmReporter;
        if (alarmReporter != null) {
            StatTaskScheduler.cancel(alarmReporter.pendingTask);
            // The field is cleared after cancelling, so the reporter no longer refers to a task
            // that will not run.
            alarmReporter.pendingTask = null;
            alarmReporter.reportAlarms();
        }
    }
}
