/*
 * Callable descriptor of a property, with flags for constant and late-initialized forms.
 */
package sg.cymeza.voicechat;

public interface PropertyDescriptor<V> extends CallableDescriptor<V> {

    interface PropertyAccessor<V> extends AccessorDescriptor<V> {}

    boolean isConst();
    boolean isLateinit();

}
