package sg.cymeza.voicechat;

/**
 * The event a WaiterEventHolder holds and prints; nothing calls a member of it.
 */
public final class WaiterEvent {
}
