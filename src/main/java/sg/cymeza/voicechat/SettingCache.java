/*
 * Holds two shared, thread-safe raw-type maps named entries and pending.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

public final class SettingCache {

    public static final ConcurrentHashMap entries = new ConcurrentHashMap();

    public static final ConcurrentHashMap pending = new ConcurrentHashMap();
}
