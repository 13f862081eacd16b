/*
 * Abstract, self-typed builder base that ties a message type to its builder type; it is cloneable
 * and declares no members.
 */
package sg.cymeza.voicechat;

public abstract class AbstractMessageBuilder2<MessageType extends com.google.android.gms.internal.measurement.q0<MessageType, BuilderType>,BuilderType extends AbstractMessageBuilder2<MessageType, BuilderType>> implements ApiClientProvider, Cloneable {
}
