/*
 * Stores one callback per class in a concurrent map, keyed by the class's canonical name. register
 * keeps the first callback stored for a key, and get returns null for an absent key. Classes
 * without a canonical name, such as anonymous ones, are never stored.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceRegistry implements ComponentManager {
	public final ConcurrentHashMap<String, BaseCallbacks> entries = new ConcurrentHashMap<>();

	public final <T extends BaseCallbacks> void remove(Class<T> clazz) {
		String key = clazz.getCanonicalName();
		if (key != null) {
			Object existing = this.entries.get(key);
			if (existing != null) {
				this.entries.remove(key);
			}
		}
	}

	public final <T extends BaseCallbacks> void register(Class<T> clazz, T callback) {
		String key = clazz.getCanonicalName();
		if (key != null) {
			if (!this.entries.containsKey(key)) {
				this.entries.put(key, callback);
			}
		}
	}

	public final <T extends BaseCallbacks> T get(Class<T> clazz) {
		String key = clazz.getCanonicalName();
		if (key == null) {
			return null;
		}
		Object result = this.entries.get(key);
		return (T) result;
	}
}
