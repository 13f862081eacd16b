package sg.cymeza.voicechat;

/** The state that the stat SDK config leaves in the shared state holder once it is created. */
public interface CachedState {
}
