/*
 * Declares the operations a schema performs on untyped message objects: sizing, writing into a
 * byte range, initialization checks, merging, per-field writing and equality, freezing,
 * unknown-set creation and field counting.
 */
package sg.cymeza.voicechat;

public interface MessageSchema<T> {
    int getSerializedSize(Object message);

    void writeTo(Object message, byte[] data, int offset, int limit, StateHolder5 state);

    boolean isInitialized(Object message);

    void mergeFrom(Object message, Object other);

    void writeField(Object message, MessageWriter writer);

    boolean equalsField(Object message, Object other);

    void makeImmutable(Object message);

    com.google.android.gms.internal.play_billing.a newUnknownSet();

    int getFieldCount(Object message);
}
