/*
 * Holds a static seed drawn once at class load from Kotlin's Random.Default, in the range [0,
 * Long.MAX_VALUE).
 */
package sg.cymeza.voicechat;

import kotlin.random.Random;

public final class RandomSeed {
    public static final int RESERVED = 0;

    public static long seed = 0L;

    static {
        Random.Default r = Random.Default;
        final long seedVal0 = r.nextLong(Long.MAX_VALUE);
        seed = seedVal0;
    }
}
