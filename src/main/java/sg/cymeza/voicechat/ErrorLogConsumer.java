/*
 * Logs each received Throwable's message as an error under LiveModuleInitializer's tag.
 */
package sg.cymeza.voicechat;

public final class ErrorLogConsumer implements ValueConsumer {
    @Override
    public final void accept(Object obj) {
        Throwable it = (Throwable) obj;
        YYLog.error(LiveModuleInitializer.logTag, it.getMessage());
    }
}
