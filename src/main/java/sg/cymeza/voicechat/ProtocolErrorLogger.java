/*
 * Consumer that logs each received Throwable under the ProtocolHelper tag. A non-Throwable
 * argument throws ClassCastException.
 */
package sg.cymeza.voicechat;

public final class ProtocolErrorLogger implements ValueConsumer {
    @Override
    public final void accept(Object o) {
        Throwable e = (Throwable) o;
        LogFacade.error("ProtocolHelper", e.toString(), e);
    }
}
