/*
 * Builds a new one-shot VibrationEffect on each call; VibrationEffect needs API 26.
 */
package sg.cymeza.voicechat;

import android.os.VibrationEffect;

public final class VibrationUtils {
    public static VibrationEffect oneShotVibration() {
        // Duration: 50ms, Amplitude: DEFAULT_AMPLITUDE (-1)
        return VibrationEffect.createOneShot(50L, -1);
    }
}
