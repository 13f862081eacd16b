/*
 * Runs one of two deferred actions, chosen by kind. A non-zero kind reloads the blacklist from
 * preferences and then passes value to the payload as a BlackStateListener, if there is one. Kind
 * 0 treats the payload as an encoder input callback. If that callback's d flag is set, it only
 * logs a warning; otherwise, for state ordinals 1 to 6, it offers value to the encoder's queue and
 * calls w().
 */
package sg.cymeza.voicechat;

import androidx.camera.video.internal.encoder.EncoderImpl;

public final class EncoderTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final int value;

    public EncoderTask(int value, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        int flag = this.kind;
        int event = this.value;
        Object src = this.payload;
        if (flag != 0) {
            BlackListManager.BlackStateListener l = (BlackListManager.BlackStateListener) src;
            BlackListManager.loadBlackListFromPref();
            if (l != null) {
                l.onBlackStateChanged(event);
                return;
            }
            return;
        }
        EncoderImpl.y codecCallback = (EncoderImpl.y) src;
        boolean hasEndData = codecCallback.d;
        EncoderImpl impl = codecCallback.this$0;
        if (hasEndData) {
            CameraLog.warn(impl.z_4, "Receives input frame after codec is reset.");
        } else {
            // Ordinals 0, 7 and 8 drop the value silently, and an ordinal outside 0 to 8 throws
            // IllegalStateException. Ordinals follow the state enum's declaration order, so
            // reordering that enum changes this mapping.
            switch (impl.n.ordinal()) {
                case 0:
                case 7:
                case 8:
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    impl.e.offer(event);
                    impl.w();
                    return;
                default:
                    throw new IllegalStateException("Unknown state: " + impl.n);
            }
        }
    }
}
