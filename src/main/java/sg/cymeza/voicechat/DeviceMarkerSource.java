/*
 * Exposes a DeviceInfo, as its Marker39 type, through the marker field.
 */
package sg.cymeza.voicechat;

public final class DeviceMarkerSource implements MarkerSource {

    public final Marker39 marker;

    public DeviceMarkerSource(DeviceInfo deviceInfo) {
        this.marker = deviceInfo;
    }
}
