package sg.cymeza.voicechat.apm.plugins.crash.base;

import java.util.LinkedList;

/** A list that keeps only its newest maxSize entries: adding beyond that drops the oldest. */
public class BoundedLinkedList<E> extends LinkedList<E> {
    private final int maxSize;

    public BoundedLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        while (size() > maxSize) {
            removeFirst();
        }
        return added;
    }
}
