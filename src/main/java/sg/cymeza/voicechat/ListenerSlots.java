/*
 * Mutable holder for two ResultCallback13 slots, a ListenerRegistration and an int index; no field
 * uses the type parameters A and L.
 */
package sg.cymeza.voicechat;

public final class ListenerSlots<A, L> {
    public ResultCallback13 first;
    public ResultCallback13 second;
    public ListenerRegistration handler;
    public int index;
}
