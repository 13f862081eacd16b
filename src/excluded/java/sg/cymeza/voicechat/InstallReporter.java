package sg.cymeza.voicechat;

import android.content.Context;

import java.util.Collections;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.base.report.measurement.MeasurementReporter;
import sg.dalvadex.live.base.report.measurement.ReportChannel;

public final class InstallReporter {
    public boolean registered;

    public final void registerInstall(Context context, String data) {
        InstallRegistrar registrar = InstallRegistrar.Holder.INSTANCE;
        WorkerThread.post(new RegisterInstallTask(registrar, data, context));
        scheduleReport(false);
        MeasurementReporter.INSTANCE.report("register_on_installday", Collections.emptyMap(),
                ReportChannel.defaultScopes(), new ContextRunnable(context, 8));
    }

    public final void scheduleReport(boolean retry) {
        String state = StateSerializer.serialize(AppState.current());
        // Runs on the IO pool after a 20 second delay.
        AppExecutors.get().postDelayed(TaskType.IO, 20000L, new InstallReportTask(this, retry, state));
    }

    public static final class InstanceHolder {

        public static final InstallReporter INSTANCE = new InstallReporter();

    }
}
