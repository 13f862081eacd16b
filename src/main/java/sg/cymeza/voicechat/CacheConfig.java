/*
 * Fixed cache strategy: maximum age is seven days, 604,800,000 milliseconds, and maximum size 10 *
 * 1024 * 1024 = 10,485,760.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.TimeUnit;

public final class CacheConfig implements CacheStrategy {
    public static CacheConfig INSTANCE;

    @Override
    public long getMaxAge() {
        return TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS);
    }

    @Override
    public long getMaxSize() {
        return 10 * 1024 * 1024;
    }
}
