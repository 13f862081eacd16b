/*
 * Single-method callback that takes a Guava cache RemovalNotification for K keys and V values.
 */
package sg.cymeza.voicechat;

import com.google.common.cache.RemovalNotification;

public interface CacheRemovalListener<K, V> {
    void onRemoval(RemovalNotification<K, V> removalNotification);
}
