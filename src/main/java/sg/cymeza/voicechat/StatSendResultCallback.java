package sg.cymeza.voicechat;

/** Receives the outcome of the stat sender's report uploads. */
public interface StatSendResultCallback {
}
