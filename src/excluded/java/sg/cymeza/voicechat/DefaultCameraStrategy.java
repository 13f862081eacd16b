/*
 * Chooses a camera index by setting the last front and back indexes to the first camera of each
 * facing, or to -1 when that facing has no cameras, then returning the base class's
 * getProperCameraIndex result for the flag z.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class DefaultCameraStrategy extends CameraStrategy {
    @Override // sg.cymeza.voicechat.CameraStrategy
    public final int getCameraIndex(boolean z) {
        this.lastFrontCameraIndex = this.frontCameraCount > 0 ? this.firstFrontCameraIndex : -1;
        this.lastBackCameraIndex = this.backCameraCount > 0 ? this.firstBackCameraIndex : -1;
        Logger5.debug("HEDefaultStrategy", "selectCameraIndex mFrontCameraIndex:" + this.lastFrontCameraIndex + ",mBackCameraIndex:" + this.lastBackCameraIndex);
        return getProperCameraIndex(z);
    }

    public DefaultCameraStrategy(Context context, int i) {
        super(context, i);
    }
}
