package sg.cymeza.voicechat;

/** Marks a holder that observes values of type T. */
public interface ValueObserver<T> {
}
