package sg.cymeza.voicechat;

/**
 * The type ListenableFutureSource extends; it declares its own members.
 */
public interface FutureSource {
}
