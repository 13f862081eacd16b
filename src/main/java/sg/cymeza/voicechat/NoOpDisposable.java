/*
 * An Action3 whose execute does nothing, for callers that require an action.
 */
package sg.cymeza.voicechat;

public final class NoOpDisposable implements Action3 {
    @Override
    public final void execute() {
    }
}
