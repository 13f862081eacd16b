package sg.cymeza.voicechat;

/**
 * The handler an EventMonitor keeps; it only checks it is not null.
 */
public final class EventMonitorHost {
}
