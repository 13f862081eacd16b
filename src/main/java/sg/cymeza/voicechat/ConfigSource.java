package sg.cymeza.voicechat;

/** Supplies an instance on demand; components receive their dependencies through it. */
public interface ConfigSource<T> {
    T get();
}
