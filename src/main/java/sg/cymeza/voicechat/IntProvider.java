/*
 * Supplies a single int through getValue for callers needing one.
 */
package sg.cymeza.voicechat;

public interface IntProvider {
    int getValue();
}
