package sg.cymeza.voicechat;

import java.util.Set;

/**
 * Gets instances or providers by ServiceKey or Class. getAll returns every instance for a key.
 */
public interface ServiceLocator {
    <T> InstanceProvider<T> getProvider(ServiceKey<T> key);
    <T> T getInstance(ServiceKey<T> key);
    <T> InstanceProvider<T> getProviderOf(Class<T> type);
    <T> Set<T> getAll(ServiceKey<T> key);
    <T> T get(Class<T> type);

}
