/*
 * Callback set for voice media events: readiness, start, stop and reconnect, per-peer connection
 * and speaking flags, and state, error and warning codes.
 */
package sg.cymeza.voicechat;

public interface MediaEventListener extends LifecycleProvider2 {
    void onSpeakingChanged(boolean[] speaking);

    void onMediaReady();

    void onPeerStateChanged(int peer, boolean connected);

    void onMediaStarted();

    void onMediaReconnecting();

    void onMediaStopped();

    void onMediaStateChanged(int state);

    void onMediaError(int errorCode);

    void onMediaWarning(int warningCode);
}
