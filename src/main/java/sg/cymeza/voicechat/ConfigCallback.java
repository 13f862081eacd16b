package sg.cymeza.voicechat;

/** Marks the stat SDK's config holder in the shared state, set when the SDK config is created. */
public interface ConfigCallback {
}
