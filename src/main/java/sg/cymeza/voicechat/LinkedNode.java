/*
 * Node that pairs a string key with an untyped value and links to a following node through next.
 */
package sg.cymeza.voicechat;

public class LinkedNode {
    public String key;
    public Object value;

    public LinkedNode next;
}
