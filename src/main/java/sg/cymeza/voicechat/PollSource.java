package sg.cymeza.voicechat;

/**
 * The type MessageQueue2 implements; its subclasses supply the queue methods themselves.
 */
public interface PollSource {
}
