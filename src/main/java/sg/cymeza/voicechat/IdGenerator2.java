package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicInteger;

// Lightweight id generator backed by an atomic int counter.
public final class IdGenerator2 {
    public static final IdGenerator2 INSTANCE = new IdGenerator2();
    /**
     * Seeded with the low 32 bits of the current time in milliseconds.
     */
    public final AtomicInteger sequence = new AtomicInteger((int) System.currentTimeMillis());
}
