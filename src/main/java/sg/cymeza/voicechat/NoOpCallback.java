/*
 * Acts as both Action3 and DialogCallback, with an execute that does nothing.
 */
package sg.cymeza.voicechat;

public final class NoOpCallback implements Action3, DialogCallback {
    @Override
    public final void execute() {
    }
}
