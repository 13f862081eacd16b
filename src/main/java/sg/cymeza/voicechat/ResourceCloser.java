/*
 * Single-method interface for something that is released by calling close.
 */
package sg.cymeza.voicechat;

public interface ResourceCloser {
    void close();
}
