package sg.cymeza.voicechat;

/**
 * Adds nothing to BaseWrapper; it only passes the activity to the base constructor.
 */
public final class LegacyBaseWrapper extends BaseWrapper {

    public LegacyBaseWrapper(ActivityWrapper activity) {
        super(activity);
    }
}
