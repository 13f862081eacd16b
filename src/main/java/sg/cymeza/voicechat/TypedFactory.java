package sg.cymeza.voicechat;

/** Creates a new instance of a service registered at run time in ServiceRegistry2. */
public interface TypedFactory<T> {
    T create();
}
