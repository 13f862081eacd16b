/*
 * Abstract operations that clear a field of a message, or merge it from another message, where the
 * field is addressed by a long offset.
 */
package sg.cymeza.voicechat;

public abstract class BitAccessor {
    public static final FullListFieldCopier INSTANCE_A = new FullListFieldCopier();
    public static final sg.cymeza.voicechat.ListFieldCopier INSTANCE_B = new ListFieldCopier();

    public abstract void clearField(Object message, long offset);

    public abstract void mergeField(long offset, Object message, Object other);
}
