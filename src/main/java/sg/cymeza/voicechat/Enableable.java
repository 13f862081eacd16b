package sg.cymeza.voicechat;

/** Tells whether a feature is switched on now. */
public interface Enableable {
    boolean isActive();
}
