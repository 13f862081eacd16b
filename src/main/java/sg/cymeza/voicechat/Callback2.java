package sg.cymeza.voicechat;

/** Listener told by BusyMonitorCenter that the busy state has changed. */
public interface Callback2 {
    void onResult();
}
