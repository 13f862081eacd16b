package sg.cymeza.voicechat;

/** The measurement flag that ClickIdentifierFlag implements: reports whether its flag is on. */
public interface ClickIdentifierControl {
    boolean isEnabled();
}
