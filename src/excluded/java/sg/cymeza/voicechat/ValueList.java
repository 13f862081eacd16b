package sg.cymeza.voicechat;

public interface ValueList<V> extends CloseableReleaser<V>, Sink {
    @Override
    void accept(V value);

    V get(int index);
}
