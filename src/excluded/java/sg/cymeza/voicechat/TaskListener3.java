package sg.cymeza.voicechat;

/**
 * Receives either a completion result or a cancel signal.
 */
public interface TaskListener3<TResult> {
    public void onComplete(LiveStringData result);

    public void cancel();
}
