package sg.cymeza.voicechat;

/** Switch settings used when the app supplies none: the test switch is off. */
public final class DefaultChatSettings implements ChatSettings {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
