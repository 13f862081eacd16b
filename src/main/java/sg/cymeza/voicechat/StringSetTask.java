/*
 * Runnable that calls getHostFromSysCache with true on the HttpDnsCache for each key in the set,
 * in the set's iteration order.
 */
package sg.cymeza.voicechat;

import java.util.Set;

public final class StringSetTask implements Runnable {

    public final HttpDnsCache target;

    public final Set<String> keys;

    public StringSetTask(HttpDnsCache target, Set<String> keys) {
        this.target = target;
        this.keys = keys;
    }

    @Override
    public void run() {
        for (String key : keys) {
            target.getHostFromSysCache(key, true);
        }
    }
}
