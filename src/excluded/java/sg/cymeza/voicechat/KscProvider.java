package sg.cymeza.voicechat;

public final class KscProvider implements ExtraTag {

    /**
     * Every call returns a new instance. Nothing is shared between calls.
     */
    @Override
    public final Object create() {
        return new EmptyHolder19();
    }
}
