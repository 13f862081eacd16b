package sg.cymeza.voicechat;

/**
 * Maps a component runtime to a result of any type.
 */
public interface ResultMapper4<T> {
    Object mapResult(ComponentRuntime componentRuntime);
}
