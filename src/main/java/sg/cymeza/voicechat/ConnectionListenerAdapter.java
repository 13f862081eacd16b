/*
 * Audio listener that ignores incoming data and reacts only when the state changes to 2.
 */
package sg.cymeza.voicechat;

/**
 * 状态变为 2 时重置标记并记录时间
 */
public final class ConnectionListenerAdapter implements AudioListener {
    @Override
    public final void onData(int type, byte[] data) {}

    @Override
    public final void onStateChanged(int state) {
        if (state == 2) {
            AppLogger3.INSTANCE.setLoadFlag(false);
            // Uses wall-clock millis, so the stamp moves if the device clock is changed.
            AppLogger3.INSTANCE.setLastLoadTime(System.currentTimeMillis());
        }
    }
}
