package sg.cymeza.voicechat;

/** Common parent of the callbacks that deliver lists of T. */
public interface ListProvider<T> {
}
