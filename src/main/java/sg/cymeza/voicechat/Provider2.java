package sg.cymeza.voicechat;

/** Supplies an instance of a dependency on each call of get. */
public interface Provider2 {
    Object get();
}
