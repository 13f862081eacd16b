/*
 * Filters items on the way into an ArrayList: each add and addAll override checks isEnabled() and
 * keeps out any item that reports false.
 */
package com.seldevik.bitool.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import sg.cymeza.voicechat.BooleanProvider;

public class ItemArrayList<T extends BooleanProvider> extends ArrayList<T> {
    /**
     * Removes disabled items from the argument collection itself, so the caller's collection is
     * changed and its iterator must support remove().
     */
    private void removeInvalidItem(Collection<? extends T> collection) {
        Iterator<? extends T> iterator = collection.iterator();

        while (iterator.hasNext()) {
            if (!iterator.next().isEnabled()) {
                iterator.remove();
            }
        }
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        removeInvalidItem(collection);
        return super.addAll(index, collection);
    }

    @Override
    public boolean add(T item) {
        // Returns false without adding anything when the item is disabled.
        return item.isEnabled() && super.add(item);
    }

    @Override
    public void add(int index, T item) {
        if (item.isEnabled()) {
            super.add(index, item);
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        removeInvalidItem(collection);
        return super.addAll(collection);
    }
}
