/*
 * Single-method mapping from an input of type F to a result of type T.
 */
package sg.cymeza.voicechat;

public interface ValueMapper<F, T> {
    T apply(F input);
}
