package sg.cymeza.voicechat;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/** A small set kept in one array, in insertion order; lookups scan the array. */
public final class ArrayListSet<E> extends AbstractSet<E> {
    public Object[] elements = new Object[4];
    public int size;

    public int indexOf(Object value) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(elements[i], value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean contains(Object value) {
        return indexOf(value) >= 0;
    }

    @Override
    public boolean add(E value) {
        if (indexOf(value) >= 0) {
            return false;
        }
        if (size == elements.length) {
            elements = Arrays.copyOf(elements, size * 2);
        }
        elements[size++] = value;
        return true;
    }

    @SuppressWarnings("unchecked")
    public E removeAt(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        E old = (E) elements[index];
        System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        elements[--size] = null;
        return old;
    }

    @Override
    public boolean remove(Object value) {
        int index = indexOf(value);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public void clear() {
        Arrays.fill(elements, 0, size, null);
        size = 0;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            int next;
            boolean canRemove;

            @Override
            public boolean hasNext() {
                return next < size;
            }

            @SuppressWarnings("unchecked")
            @Override
            public E next() {
                if (next >= size) {
                    throw new NoSuchElementException();
                }
                canRemove = true;
                return (E) elements[next++];
            }

            @Override
            public void remove() {
                if (!canRemove) {
                    throw new IllegalStateException();
                }
                removeAt(--next);
                canRemove = false;
            }
        };
    }
}
