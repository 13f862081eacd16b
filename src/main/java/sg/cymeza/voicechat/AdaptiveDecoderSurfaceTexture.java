/*
 * SurfaceTexture created for the given GL texture name, whose toString combines the platform
 * string with an AdaptiveDecoder# tag through joinStrings.
 */
package sg.cymeza.voicechat;

import android.graphics.SurfaceTexture;

public final class AdaptiveDecoderSurfaceTexture extends SurfaceTexture {
    @Override
    public final String toString() {
        return MiscCallbacks.joinStrings(super.toString(), "AdaptiveDecoder#");
    }

    public AdaptiveDecoderSurfaceTexture(int i) {
        super(i);
    }
}
