/*
 * Starts the app's background startup work by handing named tasks to TaskScheduler3 in a fixed
 * order. A static initializer creates a lazy ConfigLoader when the class loads, before
 * runBackgroundInit can be called. Some tasks are always scheduled and others only when
 * IntParser.initEnabled is set.
 */
package sg.cymeza.voicechat;

import android.app.Application;

import com.yy.iheima.MyApplication;

/**
 * Runs the background startup initialization tasks.
 */
public final class AppInitTasks {

    /**
     * Parent Application (MyApplication)
     */
    public static final Application application = MyApplication.instance;

    static {
        LazyHelper.create(new ConfigLoader(0));
    }

    public static void runBackgroundInit() {
        ScheduleUtils.logDebug("bgOnTimeTask,start-------------");

        TaskScheduler3.execute("titanInit", new AppInitTask(1));

        // The flag is read once into a local, so both guarded blocks below act on the same value
        // even if the field changes while tasks are being scheduled.
        boolean initEnabled = IntParser.initEnabled;
        if (initEnabled) {
            TaskScheduler3.execute("initFresco", new DeviceInitTask(0));
            TaskScheduler3.execute("initRoomService", new RoomServiceInitTask());
            TaskScheduler3.execute("initAppsflyer", new ProviderFunction(1));
            TaskScheduler3.execute("fireBaseAppInit", new FirebaseInitTask());
            TaskScheduler3.execute("initWorkManager", new LazyValueFactory(1));
        }

        TaskScheduler3.execute("initPushAndNotify", new LazyInitSupplier(0));
        TaskScheduler3.execute("initNetworkReceiver", new StartupTaskFunction(0));
        TaskScheduler3.execute("initYYServiceBound", new InitTask2(0));
        TaskScheduler3.execute("initRegisterTask", new StartupTask6(0));
        TaskScheduler3.execute("crashProtection", new CrashProtectionInitTask());
        if (initEnabled) {
            // The media SDK task is scheduled last, after crash protection, and only under the
            // same flag as the earlier guarded group.
            TaskScheduler3.execute("mediaSdkInit", new MediaSdkInitTask());
        }
        ScheduleUtils.logDebug("bgOnTimeTask,end-------------");
    }
}
