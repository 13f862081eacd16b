/*
 * Mutable holder with no behaviour that groups a metering delegate, manual type, lock flag,
 * position and size values, and two listeners.
 */
package sg.cymeza.voicechat;

import sg.vs.libvideo_v2.cam.metering.HEManualType;
import sg.vs.libvideo_v2.cam.metering.MeteringDelegate;

public final class MeteringState {
    public CameraStateListener meterConfig;
    public MeteringDelegate meter;
    public HEManualType manualType;
    public boolean locked;
    public int meterX;
    public int meterY;
    public int meterWidth;
    public int meterHeight;
    public CameraListener2 meterListener;
}
