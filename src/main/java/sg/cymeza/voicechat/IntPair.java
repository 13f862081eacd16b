/*
 * Mutable pair of ints; both start at 0.
 */
package sg.cymeza.voicechat;

public final class IntPair {
    public int first;
    public int second;
}
