package sg.cymeza.voicechat;

/** Marker hook that the media SDK holds for heartbeat capture. */
public interface CaptureMarker {
}
