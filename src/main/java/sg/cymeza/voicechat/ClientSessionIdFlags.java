package sg.cymeza.voicechat;

/** The measurement flag that MeasurementSessionFlags implements: reports whether its flag is on. */
public interface ClientSessionIdFlags {
    boolean isEnabled();
}
