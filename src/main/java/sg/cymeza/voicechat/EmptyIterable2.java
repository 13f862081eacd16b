/*
 * Iterable that yields nothing; each call returns Kotlin's shared EmptyIterator instance.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

public final class EmptyIterable2 implements Iterable {
    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
