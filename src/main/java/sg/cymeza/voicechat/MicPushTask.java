package sg.cymeza.voicechat;

/** The owner's one start-show broadcast of a room session (DispatchRunnable28 kind 6): sent at most once. */
public final class MicPushTask {
    /** Log tag of the mic stuff service that sends the broadcast. */
    public static final String tag = "MicStuffService";

    public boolean sent;
}
