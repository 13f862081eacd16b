package sg.cymeza.voicechat;

/**
 * Marks a class that holds a marker object (see DeviceMarkerSource).
 */
public interface MarkerSource {
}
