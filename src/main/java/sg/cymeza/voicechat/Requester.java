/*
 * Single-method interface whose request call takes one long argument.
 */
package sg.cymeza.voicechat;

public interface Requester {
    void request(long n);
}
