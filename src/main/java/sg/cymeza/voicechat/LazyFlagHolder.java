/*
 * Exposes a Boolean held in a LazyValue built from AppInitTask(2); isEnabled unboxes it and throws
 * if the value is null.
 */
package sg.cymeza.voicechat;

public final class LazyFlagHolder {
    public static final LazyValue lazyFlag = LazyValues.create(new AppInitTask(2));

    public static final boolean isEnabled() {
        LazyValue flag = lazyFlag;
        return ((Boolean) flag.getValue()).booleanValue();
    }
}
