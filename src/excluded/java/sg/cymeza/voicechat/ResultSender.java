/*
 * Names a ContextualConsumer whose context type is fixed to ValueWriter.
 */
package sg.cymeza.voicechat;

public interface ResultSender<T> extends ContextualConsumer<T, ValueWriter> {
}
