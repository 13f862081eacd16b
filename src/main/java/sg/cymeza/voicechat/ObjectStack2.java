/*
 * Holds a head StackNode, a size count and an Object array, with no methods.
 */
package sg.cymeza.voicechat;

public final class ObjectStack2 {
    public StackNode head;
    public int size;
    public Object[] elements;
}
