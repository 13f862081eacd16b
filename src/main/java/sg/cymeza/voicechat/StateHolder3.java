/*
 * Holds one shared HolderState in a volatile static field, so a write from one thread is visible
 * to reads on others.
 */
package sg.cymeza.voicechat;

public final class StateHolder3 {

    public static volatile HolderState instance;
}
