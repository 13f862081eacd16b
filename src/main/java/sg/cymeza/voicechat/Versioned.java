/*
 * Exposes one int version; the type parameter T appears in no method signature.
 */
package sg.cymeza.voicechat;

public interface Versioned<T> {
    int getVersion();
}
