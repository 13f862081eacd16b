/*
 * Records once, at construction, whether the given CameraX quirk set contains
 * Preview3AThreadCrashQuirk, exposing the answer as a final boolean.
 */
package sg.cymeza.voicechat;

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk;

public final class CameraQuirks {
    public final boolean hasThreadCrashQuirk;

    public CameraQuirks(androidx.camera.core.impl.Quirks quirkSet) {
        hasThreadCrashQuirk = quirkSet.contains(Preview3AThreadCrashQuirk.class);
    }
}
