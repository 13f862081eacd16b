package sg.cymeza.voicechat;

import android.content.Context;

/** Starts the statistics session of the message service once the first server answer has come, under the user's uid. */
public final class ServiceStatSessionStartTask implements Runnable {
    public final Context context;
    public final long userId;
    public final int uid;

    public ServiceStatSessionStartTask(Context context, long userId, int uid) {
        this.context = context;
        this.userId = userId;
        this.uid = uid;
    }

    @Override
    public void run() {
        HamoStatisManager manager = HamoStatisManager.getInstance();
        manager.setUserIdentifier(String.valueOf(uid & 0xffffffffL));
        new SessionStartTask(manager, "imsdk-service").run();
    }
}
