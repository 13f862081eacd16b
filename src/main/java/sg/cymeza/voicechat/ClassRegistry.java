package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

/** The settings proxies created so far, one per settings interface. */
public final class ClassRegistry {
    public final ConcurrentHashMap<Class<?>, SettingsListener> instances = new ConcurrentHashMap<>();
}
