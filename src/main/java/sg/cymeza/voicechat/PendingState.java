/*
 * Mutable fields only: a count, an index, a name and two nodes.
 */
package sg.cymeza.voicechat;

public final class PendingState {
    public int count;
    public PendingNode first;
    public PendingNode second;
    public int index;
    public String name;
}
