/*
 * A shared Kotlin Sequence with no elements: its iterator is a singleton with nothing to return,
 * and take() returns the same EMPTY instance.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;

import kotlin.sequences.Sequence;

final class EmptySequence implements Sequence, TakeableSequence {
    public static final EmptySequence EMPTY = new EmptySequence();

    public EmptySequence() {
    }

    @Override
    public Iterator iterator() {
        return NoElementsIterator.INSTANCE;
    }

    @Override
    public Sequence take() {
        return EMPTY;
    }
}
