package sg.cymeza.voicechat;

/** Registry of a screen's components, looked up by the interface they are registered under. */
public interface ComponentManager {
    <T extends BaseCallbacks> void register(Class<T> clazz, T component);

    <T extends BaseCallbacks> void remove(Class<T> clazz);

    <T extends BaseCallbacks> T get(Class<T> clazz);

    default <T extends BaseCallbacks> void unregister(Class<T> clazz) {
        remove(clazz);
    }

    default <T extends BaseCallbacks> T getComponent(Class<T> clazz) {
        return get(clazz);
    }

    default <T extends BaseCallbacks> T find(Class<T> clazz) {
        return get(clazz);
    }

    default <T extends BaseCallbacks> T findComponent(Class<T> clazz) {
        return get(clazz);
    }
}
