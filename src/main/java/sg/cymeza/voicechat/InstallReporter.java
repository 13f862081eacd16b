package sg.cymeza.voicechat;

import android.content.Context;

import java.util.Collections;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.base.report.measurement.MeasurementReporter;
import sg.dalvadex.live.base.report.measurement.ReportChannel;

/**
 * Reports a new registration to the stat SDK and the measurement channels, and schedules the
 * environment scan report.
 */
public final class InstallReporter {
    public boolean registered;

    public final void registerInstall(Context context, String data) {
        HamoStatisManager registrar = HamoStatisManager.SingletonHolder.INSTANCE;
        StatTaskScheduler.submit(new RegisterReportTask(registrar, data, context));
        scheduleReport(false);
        // Sent once, and only when the registration happens on the day this version was installed.
        MeasurementReporter.ReportDispatcher.INSTANCE.reportOnce("register_on_installday", Collections.emptyMap(),
                ReportChannel.defaultScopes(), new InstallDayCondition(context));
    }

    /** With dailyOnce the scan runs at most once per local day. */
    public final void scheduleReport(boolean dailyOnce) {
        String scanUid = String.valueOf(UserInfoHelper.myUid() & 0xFFFFFFFFL);
        // Runs on the IO pool after a 20 second delay.
        AppExecutors.get().postDelayed(TaskType.IO, 20000L, new AntiCloudScanTask(this, dailyOnce, scanUid));
    }

    public static final class InstanceHolder {

        public static final InstallReporter INSTANCE = new InstallReporter();

    }
}
