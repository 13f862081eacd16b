/*
 * Contract for an object that hands out a SurfaceTexture and can release it.
 */
package sg.cymeza.voicechat;

import android.graphics.SurfaceTexture;

public interface SurfaceProvider {
    SurfaceTexture getSurfaceTexture();

    void release();
}
