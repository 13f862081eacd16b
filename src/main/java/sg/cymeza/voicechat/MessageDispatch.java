package sg.cymeza.voicechat;

/**
 * Holds the base EmptyDispatchHolder extends; EmptyDispatchHolder adds nothing to it.
 */
public final class MessageDispatch {
    public abstract static class Holder {
    }
}
