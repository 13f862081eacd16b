package sg.cymeza.voicechat;

/** Told when a new push token of this device is received. */
public interface TokenListener {
    void onTokenReceived(String token);
}
