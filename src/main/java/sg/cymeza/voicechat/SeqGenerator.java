package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicInteger;

/** Hands out increasing sequence numbers, starting at 1, safely across threads. */
public final class SeqGenerator {
    public final AtomicInteger counter = new AtomicInteger();

    public int next() {
        return counter.incrementAndGet();
    }
}
