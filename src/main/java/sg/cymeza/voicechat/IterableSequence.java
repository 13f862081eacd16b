/*
 * Adapts a Java Iterable into a Kotlin Sequence. Each call to iterator asks the wrapped source for
 * a new iterator, so the sequence can be walked again.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableSequence implements Sequence<Object> {
    public final Iterable source;

    public IterableSequence (Iterable source){
        this.source = source;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.source.iterator();
    }
}
