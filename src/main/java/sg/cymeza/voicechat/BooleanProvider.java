package sg.cymeza.voicechat;

/**
 * Base provider. isEnabled returns true unless a subclass overrides it.
 */
public class BooleanProvider {
    /**
     * @return whether it's enabled; true by default.
     */
    public boolean isEnabled() {
        return true;
    }
}
