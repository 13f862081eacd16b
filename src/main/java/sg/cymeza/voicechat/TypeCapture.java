package sg.cymeza.voicechat;

/** Subclassed with a concrete type argument to carry that type at run time. */
public abstract class TypeCapture<T> extends TypeToken<T> {
}
