/*
 * Empty generic base for builders, with a self-referencing BuilderType parameter.
 */
package sg.cymeza.voicechat;

public abstract class AbstractMessageBuilder<MessageType, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> {}
