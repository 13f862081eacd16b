package sg.cymeza.voicechat;

/**
 * The self-referencing type parameters tie each builder type to the message type it builds and to
 * itself.
 */
public abstract class AbstractMessageBuilder<MessageType extends com.google.android.gms.internal.play_billing.z<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements MessageBuilder {}
