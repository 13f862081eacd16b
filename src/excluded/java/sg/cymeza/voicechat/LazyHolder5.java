/*
 * Holds one shared lazy value, created from a WriteStrategy built with 4.
 */
package sg.cymeza.voicechat;

public final class LazyHolder5 {
    public static final LazyValue lazyValue = LazyValues.create(new WriteStrategy(4));
}
