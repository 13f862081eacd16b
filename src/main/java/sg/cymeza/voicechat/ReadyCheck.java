package sg.cymeza.voicechat;

/** The measurement flag that AppBackgroundFlag implements: reports whether its flag is on. */
public interface ReadyCheck {
    boolean isReady();
}
