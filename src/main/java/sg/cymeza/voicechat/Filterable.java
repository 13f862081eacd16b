/*
 * Image producer that can also judge given ResizeOptions through accept.
 */
package sg.cymeza.voicechat;

public interface Filterable<T> extends ImageProducer<T> {
    boolean accept(ResizeOptions options);
}
