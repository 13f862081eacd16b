package sg.cymeza.voicechat;

import java.util.Set;

/**
 * Gets instances or providers by QualifiedKey or Class. getAll returns every instance for a key.
 */
public interface ServiceLocator {
    <T> ConfigSource<T> getProvider(QualifiedKey<T> key);
    <T> T getInstance(QualifiedKey<T> key);
    <T> ConfigSource<T> getProviderOf(Class<T> type);
    <T> Set<T> getAll(QualifiedKey<T> key);
    <T> T get(Class<T> type);

}
