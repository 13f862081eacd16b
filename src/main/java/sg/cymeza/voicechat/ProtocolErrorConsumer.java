/*
 * Logs each received item as an error. Items must be Throwable, or the cast throws.
 */
package sg.cymeza.voicechat;

public final class ProtocolErrorConsumer implements ValueConsumer {
    @Override
    public final void accept(Object item) {
        Throwable error = (Throwable) item;
        LogFacade.error("ProtocolHelper", error.toString(), error);
    }
}
