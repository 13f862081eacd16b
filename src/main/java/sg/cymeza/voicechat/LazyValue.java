/*
 * Supplies a value of type T through getValue; LbsMatchConfigHolder reads its config through one.
 */
package sg.cymeza.voicechat;

public interface LazyValue<T> {
    T getValue();
}
