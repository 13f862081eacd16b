/*
 * AutoCloseable resource that reports a long offset and a long size.
 */
package sg.cymeza.voicechat;

public interface SizedResource extends AutoCloseable {
    long offset();

    long size();
}
