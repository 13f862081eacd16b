/*
 * Supplier whose type parameter T does not appear in get, which returns plain Object.
 */
package sg.cymeza.voicechat;

public interface Supplier0<T> {

    Object get();
}
