/*
 * When run, sets the holder's first and second fields to null; the reference to the holder itself
 * is kept.
 */
package sg.cymeza.voicechat;

public final class ResetFieldsRunnable implements Runnable {
    public final ResettableHolder target;
    public ResetFieldsRunnable(ResettableHolder puid) {
        this.target = puid;
    }

    @Override
    public final void run() {
        ResettableHolder puid = this.target;
        puid.first = null;
        puid.second = null;
    }
}
