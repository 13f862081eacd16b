/*
 * Single-value box; the volatile field makes each write visible to other threads.
 */
package sg.cymeza.voicechat;

public class Holder<T> {

    public volatile T data;

    public Holder(T data) {
        this.data = data;
    }
}
