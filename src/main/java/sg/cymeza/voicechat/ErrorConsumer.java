package sg.cymeza.voicechat;

/** Takes one value, typically the error or result a task ends with. */
public interface ErrorConsumer<T> extends ValueConsumer<T> {
    void accept(T value);
}
