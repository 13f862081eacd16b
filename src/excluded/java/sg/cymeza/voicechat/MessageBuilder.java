/*
 * Builder around a working message instance, tied to a default instance given at construction. The
 * working instance starts as defaultInstance.j(4). copyOnWriteInstance swaps in a fresh j(4)
 * object from the default with the current instance merged into it, and ensureMutable does this
 * only when instance.i() is false. build runs buildPartial, then throws zzfe carrying the message
 * when the static h check returns false.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.play_billing.zzfe;

public class MessageBuilder<
        MessageType extends com.google.android.gms.internal.play_billing.a<MessageType, BuilderType>,
        BuilderType extends MessageBuilder<MessageType, BuilderType>>
        extends AbstractMessageBuilder<MessageType, BuilderType> {

    public final com.google.android.gms.internal.play_billing.a defaultInstance;
    public com.google.android.gms.internal.play_billing.a instance;

    public MessageBuilder(MessageType messageType) {
        this.defaultInstance = messageType;
        if (messageType.i()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        this.instance = (com.google.android.gms.internal.play_billing.a) messageType.j(4);
    }

    /**
     * Hands message and obj to d on the object that tkd.x.z returns for the message's runtime
     * class.
     */
    public static void mergeFrom(com.google.android.gms.internal.play_billing.a message, Object obj) {
        tkd.x.z(message.getClass()).d(message, obj);
    }

    public final void ensureMutable() {
        if (!this.instance.i()) {
            this.copyOnWriteInstance();
        }
    }

    public final void copyOnWriteInstance() {
        com.google.android.gms.internal.play_billing.a copy =
                (com.google.android.gms.internal.play_billing.a) this.defaultInstance.j(4);
        mergeFrom(copy, this.instance);
        this.instance = copy;
    }

    @Override
    public final Object clone() {
        // The clone gets this builder's buildPartial result, which is this builder's own instance,
        // so both builders then hold the same object.
        MessageBuilder<?, ?> builder = (MessageBuilder<?, ?>) this.defaultInstance.j(5);
        builder.instance = this.buildPartial();
        return builder;
    }

    public final MessageType buildPartial() {
        // The same object is returned either way, never a copy; d() is called on it only while i()
        // is true.
        if (!this.instance.i()) {
            return (MessageType) this.instance;
        }
        this.instance.d();
        return (MessageType) this.instance;
    }

    public final MessageType build() {
        MessageType builtMessage = this.buildPartial();
        if (!com.google.android.gms.internal.play_billing.a.h(builtMessage, true)) {
            throw new zzfe(builtMessage);
        }
        return builtMessage;
    }
}
