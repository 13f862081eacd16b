/*
 * Wraps a single HEDevice in an immutable holder typed as ChatMarkerInterface2.
 */
package sg.cymeza.voicechat;

import sg.vs.libvideo_v2.cam.abs.HEDevice;

public final class HeDeviceHolder implements ChatMarkerInterface2 {
    public final HEDevice device;

    public HeDeviceHolder(HEDevice hEDevice) {
        this.device = hEDevice;
    }
}
