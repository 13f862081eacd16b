package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicInteger;

/** Process-wide counter bumped by the increment tasks. */
public final class CounterHolder {
    public static final AtomicInteger counter = new AtomicInteger();
}
