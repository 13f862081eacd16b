/*
 * Bounded stack of reusable objects: release pushes, and acquire pops the most recently released
 * one, or returns null when empty.
 */
package sg.cymeza.voicechat;

public class ObjectPool<T> {
    public int size;
    public final Object[] items;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        } else {
            this.items = new Object[maxSize];
        }
    }

    /**
     * Rejects an object that is already pooled, compared by identity, with IllegalStateException;
     * when the pool is full it returns false and keeps nothing.
     */
    public boolean release(T object) {
        for (int i = 0; i < this.size; ++i) {
            if (this.items[i] == object) {
                throw new IllegalStateException("Already in the pool!");
            }
        }

        if (this.size < items.length) {
            this.items[this.size++] = object;
            return true;
        } else {
            return false;
        }
    }

    public T acquire() {
        if (this.size > 0) {
            T item = (T) this.items[--this.size];
            // Clearing the popped slot stops the pool from holding a reference to the handed-out
            // object.
            this.items[this.size] = null;
            return item;
        } else {
            return null;
        }
    }
}
