package sg.cymeza.voicechat;

/** The measurement flag that MeasurementFlags2 implements: reports whether its flag is on. */
public interface SettingsValue {
    boolean isEnabled();
}
