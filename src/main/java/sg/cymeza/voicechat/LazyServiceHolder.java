/*
 * Holds a Kotlin lazy value, built once on first access via LazySupplier(2).
 */
package sg.cymeza.voicechat;

public final class LazyServiceHolder {
    public static final kotlin.Lazy service = kotlin.LazyKt.lazy(new LazySupplier(2));
}
