package sg.cymeza.voicechat;

public interface ResultMapper5<T> {
    /**
     * Takes any object; T does not constrain the argument.
     */
    MappedValue map(Object obj);
}
