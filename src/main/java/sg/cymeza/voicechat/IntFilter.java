/*
 * Single-method predicate over an int that decides whether a value is accepted.
 */
package sg.cymeza.voicechat;

public interface IntFilter {
    boolean accept(int value);
}
