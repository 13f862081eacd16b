/*
 * JsonEventDispatcher subclass named setBackHandler whose start and stop hooks do nothing.
 */
package sg.cymeza.voicechat;

public final class SetBackHandlerCommand extends JsonEventDispatcher {
    @Override
    public final String getName() {
        return "setBackHandler";
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }
}
