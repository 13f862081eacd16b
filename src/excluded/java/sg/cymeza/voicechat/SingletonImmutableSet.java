/*
 * Guava ImmutableSet holding exactly one element, with its hash code computed lazily and cached in
 * a transient field.
 */
package sg.cymeza.voicechat;

import com.google.common.collect.ImmutableSet;

import java.util.Iterator;

public final class SingletonImmutableSet<E> extends ImmutableSet<E> {
    public final transient E element;

    public transient int cachedHashCode;

    public SingletonImmutableSet(E e) {
        // Calling getClass() on a null element throws NullPointerException, so this constructor
        // rejects null.
        e.getClass();
        this.element = e;
    }

    /**
     * Takes a precomputed hash; passing 0 leaves it to be computed on the first hashCode call.
     */
    public SingletonImmutableSet(E e, int i) {
        this.element = e;
        this.cachedHashCode = i;
    }

    @Override
    public final int w(Object[] objArr) {
        // Writes the element into slot 0 of the given array and returns 1, the number of elements
        // written.
        objArr[0] = this.element;
        return 1;
    }

    @Override
    public final com.google.common.collect.y<E> i() {
        return com.google.common.collect.y.e(1, new Object[]{this.element});
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final ByteIterator2 d_3() {
        return new SingleElementIterator(this.element);
    }

    @Override
    public final Iterator iterator() {
        return d_3();
    }

    @Override
    public final boolean j() {
        return this.cachedHashCode != 0;
    }

    @Override
    public final int hashCode() {
        int i = this.cachedHashCode;
        // Zero marks an uncomputed hash, so an element whose own hashCode is 0 is recomputed on
        // every call.
        if (i != 0) {
            return i;
        }
        int hashCode = this.element.hashCode();
        this.cachedHashCode = hashCode;
        return hashCode;
    }

    @Override
    public final String toString() {
        return StringTemplate.concat("[", this.element.toString(), "]");
    }
}
