/*
 * An IntArrayList4 that adds push, which calls ensureCapacity(1) before appending one value; clone
 * and copy both return the parent's copy cast to IntList.
 */
package sg.cymeza.voicechat;

public final class IntList extends IntArrayList4 {
    public final void push(int value) {
        ensureCapacity(1);
        data[size++] = value;
    }

    @Override
    public final Object clone() {
        return (IntList) super.copy();
    }

    @Override
    public final IntArrayList4 copy() {
        return (IntList) super.copy();
    }
}
