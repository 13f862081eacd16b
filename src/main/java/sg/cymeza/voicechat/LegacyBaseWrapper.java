package sg.cymeza.voicechat;

/**
 * Adds nothing to ComponentHolder4; it only passes the activity to the base constructor.
 */
public final class LegacyBaseWrapper extends ComponentHolder4 {

    public LegacyBaseWrapper(ActivityWrapper activity) {
        super(activity);
    }
}
