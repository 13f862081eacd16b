package sg.cymeza.voicechat;

/**
 * First step of the delayed stat SDK start, run on the stat scheduler: hands the signed-in uid to
 * the manager as the user identifier (which picks the user's report sampling) before the deferred
 * full init runs.
 */
public final class StatInitRunnable implements Runnable {
    public final HamoStatisManager manager;
    public final String uid;

    public StatInitRunnable(HamoStatisManager manager, String uid) {
        this.manager = manager;
        this.uid = uid;
    }

    @Override
    public final void run() {
        manager.setUserIdentifier(uid);
    }
}
