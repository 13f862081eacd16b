package sg.cymeza.voicechat;

import java.util.Arrays;

/**
 * Builds "name{key=value, ...}" in insertion order. mFirst is an empty head node, and mLast makes
 * each append constant time.
 */
public final class NamedValueBuilder {
    public final LinkedNode mFirst = new LinkedNode();
    public LinkedNode mLast = this.mFirst;
    public final String name;

    public NamedValueBuilder(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        boolean isPlain;
        StringBuilder sb = new StringBuilder(32);
        sb.append(this.name);
        sb.append('{');
        LinkedNode linkedNode = this.mFirst.next;
        String separator = "";
        while (linkedNode != null) {
            Object value = linkedNode.value;
            sb.append(separator);
            String key = linkedNode.key;
            // A null key prints the value alone.
            if (key != null) {
                sb.append(key);
                sb.append('=');
            }
            if (value == null) {
                isPlain = true;
            } else {
                // Arrays go through Arrays.deepToString inside a one-element array, which also
                // covers primitive arrays. The outer brackets are then cut, so int[]{1, 2} prints
                // "[1, 2]".
                isPlain = true ^ value.getClass().isArray();
            }
            if (isPlain) {
                sb.append(value);
            } else {
                Object[] wrapped = new Object[1];
                wrapped[0] = value;
                String deepToString = Arrays.deepToString(wrapped);
                sb.append(deepToString, 1, deepToString.length() - 1);
            }
            linkedNode = linkedNode.next;
            separator = ", ";
        }
        sb.append('}');
        return sb.toString();
    }

    public final void addField(Object value, String key) {
        LinkedNode linkedNode = new LinkedNode();
        this.mLast.next = linkedNode;
        this.mLast = linkedNode;
        linkedNode.value = value;
        linkedNode.key = key;
    }
}
