package sg.cymeza.voicechat;

/** A source of some context-bound resource, handed out by a ProviderHolder. */
public interface ContextProvider {
}
