package sg.cymeza.voicechat;

import java.util.HashMap;

/**
 * Next child number per span index of one trace ("root" for root spans). Callers read countOf and
 * store the next count while holding the counts map.
 */
public final class SpanIndexCounter {
    public final HashMap<String, Integer> counts = new HashMap<>();

    /** Children are numbered from 1, so an index without children yet answers 1. */
    public final int countOf(String index) {
        synchronized (counts) {
            Integer count = counts.get(index);
            return count == null ? 1 : count;
        }
    }
}
