package sg.cymeza.voicechat;

/**
 * Media controls of a voice-room session beyond the call itself: sound effects, recording,
 * SDK configuration and debug status.
 */
public interface MediaComponent {
    void syncMediaState();

    void appendAudioStatus(StringBuilder builder);

    void setInExternalFloatWindow(boolean inWindow);

    String getSdkVersion();

    void playSoundEffect(int effectId, int loopCount, String path);

    void stopSoundEffect(int effectId);

    /** Sets the stat reporter the SDK's audio stats go to; null clears it. */
    void setSpc(Object statReporter);

    void setSessionConfig(String sessionId, String[] keys, String[] values);

    void resetLogLevel(int logLevel);

    void enablePlayRecord(int sid, boolean enable);

    void setFloatParam(float param, String key);

    void clearCookies();

    /** Starts recording. */
    void stop2();

    /** Stops recording. */
    void pause();
}
