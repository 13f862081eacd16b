package sg.cymeza.voicechat;

/** Limits of the SVGA download disk cache: the fixed defaults of CacheConfig (entries live 7 days, 10 MiB in all). */
public final class FixedTimeoutPolicy implements CacheStrategy {
    private final CacheConfig defaults = new CacheConfig();

    @Override
    public long getMaxAge() {
        return defaults.getMaxAge();
    }

    @Override
    public long getMaxSize() {
        return defaults.getMaxSize();
    }
}
